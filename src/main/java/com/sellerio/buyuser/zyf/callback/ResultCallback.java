/*
 * Callback that receives a result and its request's int tag, on success or on failure.
 */
package com.sellerio.buyuser.zyf.callback;

/**
 * 结果回调
 *
 */
public interface ResultCallback<T> {

	void onSuccess(T data, int requestTag);
	void onFailure(T data, int requestTag);
}
