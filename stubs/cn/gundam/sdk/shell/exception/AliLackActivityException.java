// Stand-in for UC's game SDK, written from this plug-in's calls: not UC's code.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
