/*
 * Placeholder GetResponseListener that discards every result and error. It keeps a reference to
 * its task but never reads it.
 */
package com.valreria.setting.api;

/**
 * Default listener so GetRequestTask can post callbacks before setListener; every method does
 * nothing.
 */
class NullGetListener implements GetRequestTask.GetResponseListener {
    final GetRequestTask task;

    NullGetListener(GetRequestTask getRequestTask) {
        task = getRequestTask;
    }

    @Override
    public void onResult(String string, int n) {
    }

    @Override
    public void onError(Exception e, int n) {
    }
}
