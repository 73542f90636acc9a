// Stand-in for the Facebook SDK's FacebookCallback (parameters may be null).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
