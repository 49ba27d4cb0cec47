// Stand-in for the Bellalin ads SDK (an ad service): only the log levels that the plugin uses.
package ai.bellalin.common.sdk;

public class BaseBellalinInit {
    public enum LogLevel { NONE, ERROR, DEBUG }
}
