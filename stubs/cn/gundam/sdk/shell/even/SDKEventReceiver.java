// Stand-in for UC's game SDK, written from this plug-in's calls: not UC's code.
package cn.gundam.sdk.shell.even;

/**
 * A receiver's private methods marked with {@link Subscribe} get the SDK's events.
 */
public abstract class SDKEventReceiver {
}
