// Stand-in for UC's game SDK, written from this plug-in's calls: not UC's code.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE;

    /** 1 is portrait; any other number is landscape. */
    public static UCOrientation valueOf(int value) {
        return value == 1 ? PORTRAIT : LANDSCAPE;
    }
}
