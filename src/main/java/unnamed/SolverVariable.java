/*
 * A variable in a linear constraint solver that keeps a list of the EquationRow objects using it.
 * Rows register and unregister through addToRow and removeFromRow. When the variable gets a final
 * value or a new definition, each registered row is told to update and the list is cleared. reset
 * returns the variable to its unset state so it can be reused.
 */
package unnamed;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public boolean inGoal;
    public float computedValue;
    public int id = -1;
    public int definitionId = -1;
    public int strength = 0;
    public boolean isFinalValue = false;
    public final float[] strengthVector = new float[9];
    public final float[] goalStrengthVector = new float[9];
    /**
     * Only the first mClientEquationsCount slots are live; the array doubles when full, from 16 to
     * 32 to 64.
     */
    public EquationRow[] mClientEquations = new EquationRow[16];
    public int mClientEquationsCount = 0;
    public int usageInRowCount = 0;
    public int type;

    public SolverVariable(int type) {
        this.type = type;
    }

    public final void addToRow(EquationRow row) {
        // Rows are compared by reference, so adding a row that is already listed does nothing.
        for (int i = 0; i < mClientEquationsCount; i++) {
            if (mClientEquations[i] == row) {
                return;
            }
        }

        if (mClientEquationsCount >= mClientEquations.length) {
            mClientEquations = Arrays.copyOf(mClientEquations, mClientEquations.length * 2);
        }

        mClientEquations[mClientEquationsCount] = row;
        mClientEquationsCount++;
    }

    public final void removeFromRow(EquationRow row) {
        int count = mClientEquationsCount;
        // Removal keeps the order of the remaining rows; a row that is not listed leaves the list
        // unchanged.
        for (int i = 0; i < count; i++) {
            if (mClientEquations[i] == row) {
                // shift the following rows down by one
                for (int j = i; j < count - 1; j++) {
                    mClientEquations[j] = mClientEquations[j + 1];
                }
                // The old last slot still holds a reference, but it now lies past the count and is
                // ignored.
                mClientEquationsCount--;
                return;
            }
        }
    }

    public final void reset() {
        // Also resets the id and definition to -1, the same values a new variable starts with.
        type = 5;
        strength = 0;
        id = -1;
        definitionId = -1;
        computedValue = 0.0F;
        isFinalValue = false;
        int count = mClientEquationsCount;
        for (int i = 0; i < count; i++) {
            // Clears only the live slots, so no row stays referenced after the reset.
            mClientEquations[i] = null;
        }
        mClientEquationsCount = 0;
        usageInRowCount = 0;
        inGoal = false;
        Arrays.fill(goalStrengthVector, 0.0F);
    }

    @Override
    public final int compareTo(Object o) {
        SolverVariable another = (SolverVariable) o;
        // Orders variables by id: ids 3 and 7 give -4.
        return this.id - another.id;
    }

    public final void setFinalValue(SolverSystem system, float value) {
        this.computedValue = value;
        isFinalValue = true;
        // The count is read once, so the loop visits the rows that were listed when the value
        // became final.
        int count = mClientEquationsCount;
        definitionId = -1;
        for (int i = 0; i < count; i++) {
            mClientEquations[i].updateFromFinalVariable(system, this, false);
        }
        // The list is emptied after every row has been updated, so rows are not told twice.
        mClientEquationsCount = 0;
    }

    public final void updateReferencesWithNewDefinition(SolverSystem system, EquationRow definition) {
        int count = mClientEquationsCount;
        for (int i = 0; i < count; i++) {
            // Each listed row is updated with the new defining row, then the list is cleared the
            // same way as in setFinalValue.
            mClientEquations[i].updateFromRow(system, definition, false);
        }
        mClientEquationsCount = 0;
    }

    @Override
    public final String toString() {
        // The id as a decimal string, "-1" while the variable is unset.
        return "" + id;
    }
}
