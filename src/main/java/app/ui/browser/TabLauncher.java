/*
 * Empty marker interface; CustomTabLauncher implements it without adding instance methods.
 */
package app.ui.browser;

public interface TabLauncher {
}
