/*
 * Plain mutable settings holder: public fields read and written directly, with no methods or
 * checks.
 */
package unnamed;

import java.util.List;

public final class ConfigState {
    public boolean enabled;
    public String label;
    public String name;
    public DefaultAudience audience;
    public LoginBehavior behavior;
    public List items;
    public LoginTargetApp targetApp;
}
