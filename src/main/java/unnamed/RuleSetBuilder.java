/*
 * Collects rule instances from BuildOptions into one list. The constructor registers every
 * RuleKind whose mode under the settings is Always, and it turns on fullMode when the settings
 * level is Full. build then emits the groups in a fixed order: alwaysRules, the conditional kinds
 * created for options.target, pendingRules, the rules made from baseSet when fullMode is on, and
 * trailingRules.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class RuleSetBuilder {
    public final ArrayList alwaysRules;
    public Set baseSet;
    public final LinkedHashSet conditionalRules;
    public boolean fullMode;
    public final BuildOptions options;
    public final ArrayList pendingRules;
    public final ArrayList trailingRules;

    public RuleSetBuilder(BuildOptions options) {
        options.getClass();
        this.options = options;
        alwaysRules = new ArrayList();
        pendingRules = new ArrayList();
        trailingRules = new ArrayList();
        // A LinkedHashSet, so a kind added twice is kept once and kinds are created in the order
        // they were first added.
        conditionalRules = new LinkedHashSet();
        baseSet = this.options.settings.defaultSet();
        EnumEntryList entries = RuleKind.ENTRIES;
        IndexedIterator it = new IndexedIterator(entries, 0);
        while (it.hasNext()) {
            RuleKind rule = (RuleKind) it.next();
            RuleSettings settings = this.options.settings;
            rule.getClass();
            settings.getClass();
            if (rule.modeFor(settings) == RuleMode.Always) {
                addIfEnabled(rule);
            }
        }
        // baseSet keeps the settings' default set; it only affects the output once fullMode is on.
        if (this.options.settings.level == SettingsLevel.Full) {
            Set baseSet = this.baseSet;
            baseSet.getClass();
            if (this.options.settings.level != SettingsLevel.Never) {
                fullMode = true;
                this.baseSet = baseSet;
            }
        }
    }

    public final MutableListBuilder build() {
        MutableListBuilder result = CollectionHelpers.newListBuilder();
        result.addAll(alwaysRules);
        Iterator it = conditionalRules.iterator();
        while (it.hasNext()) {
            result.add(((RuleKind) it.next()).create(options.target));
        }
        result.addAll(pendingRules);
        if (fullMode) {
            result.addAll(new SetRuleFactory(baseSet, 61).create(options.target, options.environment, options.extra));
        }
        result.addAll(trailingRules);
        return CollectionHelpers.build(result);
    }

    public final void addIfEnabled(RuleKind rule) {
        RuleSettings settings = options.settings;
        settings.getClass();
        // Any mode other than Never qualifies, so the Always kinds from the constructor pass this
        // check too.
        if (rule.modeFor(settings) != RuleMode.Never) {
            conditionalRules.add(rule);
        }
    }
}
