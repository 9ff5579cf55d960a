/*
 * Runs one HttpRequest and hands back its outcome. run calls performRequest, which loops over
 * openConnection and the callback's parseResponse, retrying timeouts through the request's retry
 * policy and redirects up to getMaxRedirects. The outcome is either a response or an
 * AuthException; in ASYNC mode it is posted as a TaskResult to the shared main-looper
 * ResultHandler, otherwise deliverResult runs on the calling thread. deliverResult marks the
 * request finished, removes it from RequestQueue and calls onError or onSuccess.
 */
package http;

import android.os.AsyncTask;
import android.os.Handler;

import java.net.HttpURLConnection;

import auth.error.AuthErrorType;
import auth.error.AuthException;
import reference.ReferenceHelper;
import response.HttpResponse;
import app.log.Logger2;
import request.ExecutionMode;
import request.HttpRequest;
import request.RequestQueue;

public class RequestTask implements Runnable {

	/** Handler instance*/
	private static ResultHandler handler;
	/** 当前执行的request对象*/
	private HttpRequest request;

	/**
	 * 获取主线程中的Handler
	 * @return Handler
	 */
	private static Handler getHandler() {
		// The handler is created lazily, once, under a class-level lock, so every task posts to
		// the same main-looper handler.
		synchronized (AsyncTask.class) {
			if (handler == null) {
				handler = new ResultHandler();
			}
			return handler;
		}
	}

	/** 构造函数 */
	public RequestTask(HttpRequest request) {
		this.request = request;
	}

	/** 真正执行请求的函数 */
	private Object performRequest(HttpResponse response) {
		// Each pass reopens the connection from scratch; the loop ends only by returning a parsed
		// result or an AuthException.
		while (true) {
			try {
				HttpURLConnection connection = HttpConnections.openConnection(request);
				Object result = request.getCallback().parseResponse(connection, request,
						response);
				return result;
			} catch (AuthException error) {
				if (error.errorType == AuthErrorType.TIMEOUT) {
					// 重连
					if (retryOnTimeout(error)) {
						continue;
					}
				} else if (error.errorType == AuthErrorType.REDIRECT) {
					// 重定向
					if (handleRedirect(error)) {
						continue;
					}
				}

				// 不需要retry的情况下返回异常信息
				return error;
			} catch (Throwable e) {
				Logger2.error(Logger2.tag, "unknown exception " + e.toString());
				return new AuthException(AuthErrorType.UNKNOWN, e.getMessage());
			}
		}
	}

	/**
	 * 同步执行请求结果
	 * @param result 请求结果
	 */
	final void deliverResult(Object result) {
		// 设置Request执行状态
		request.setFinished(true);
		RequestQueue.getInstance().remove(request);
		// Results are told apart by type: AuthException means failure, anything else is cast to
		// HttpResponse.
		if (result instanceof AuthException) {
			AuthException error = (AuthException) result;
			
			// Cancelled requests skip releasing the weak reference; other errors first release its
			// target, when a reference exists, then call onError.
			if (error.errorType == AuthErrorType.CANCEL) {
				Logger2.debug(Logger2.tag, "the request has been cancelled");

				request.getCallback().onError(error);
			} else {
				//释放reference
				if (request.getWeakReference() != null) {
					ReferenceHelper.release(request.getWeakReference().get());

					// error callback
					request.getCallback().onError(error);
				} else {
					// error callback
					request.getCallback().onError(error);
				}
			}
		} else {
			HttpResponse response = (HttpResponse) result;
			// success callback
			request.getCallback().onSuccess(response.getStatusCode(), response);
		}
	}

	/**
	 * 推送updateProgress
	 * @param values 传递参数列表
	 */
	final void onProgressUpdate(Integer... values) {
	}

	/**
	 * 对于超时的情况进行重连操作
	 */
	private boolean retryOnTimeout(AuthException error) {
		boolean retry = request.getRetryPolicy().shouldRetry(error);
		if (retry) {
			// 重连
			Logger2.info(Logger2.tag, "Timeout! Attempt retry!");
		}
		
		return retry;
	}

	private void postResult(Object result) {
		// 1 表示投递请求结果
		getHandler().obtainMessage(1,
						new TaskResult(this, result)).sendToTarget();
	}

	// ============================ redirect ====================================
	private boolean handleRedirect(AuthException exception) {
		final HttpResponse response = exception.extras;
		int redirectCount = response.getRedirectCount();
		// Example: with getMaxRedirects 3, counts 0, 1 and 2 are raised to 1, 2 and 3 and allow
		// another pass; at 3 the redirect error is returned.
		if (redirectCount < request.getMaxRedirects()) {
			response.setRedirectCount(redirectCount + 1);
			Logger2.warn(Logger2.tag, "Attempt redirect! "
					+ response.getRedirectCount() + "time");
			Logger2.warn(Logger2.tag, "Redirect to : " + request.getUrl());
		} else {
			return false;
		}
		return true;
	}

	// ================================run====================================
	@Override
	public void run() {
		// One new HttpResponse per run is handed to performRequest and reused across its retry
		// loop.
		Object result = performRequest(new HttpResponse());

		if (request.getExecutionMode() == ExecutionMode.ASYNC) {
			postResult(result);
		} else {
			deliverResult(result);
		}
	}
	
        
}
