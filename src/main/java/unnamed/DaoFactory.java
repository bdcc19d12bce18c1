/*
 * Builds one of seven data-access objects over the same work database, choosing the class from the
 * id fixed at construction. Each call to invoke creates a new instance.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class DaoFactory implements Function0 {
    public final int id;
    public final WorkDatabase_Impl database;

    public DaoFactory(WorkDatabase_Impl worksDatabase_Impl, int id) {
        this.id = id;
        this.database = worksDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        WorkDatabase_Impl database = this.database;
        // Ids 0 to 5 each map to their own class; any other id, such as 6 or a negative id, falls
        // through to DatabaseQuery.
        switch (id) {
            case 0 -> {
                return new SettingsDao(database);
            }
            case 1 -> {
                return new SettingsDaoImpl(database);
            }
            case 2 -> {
                return new PlaceDao(database);
            }
            case 3 -> {
                return new SourceBuffer(database);
            }
            case 4 -> {
                return new TaskHolder(database);
            }
            case 5 -> {
                return new SpotDao(database);
            }
            default -> {
                return new DatabaseQuery(database);
            }
        }
    }
}
