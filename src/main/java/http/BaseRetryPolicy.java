/*
 * Base retry predicate holding the attempt counter and the maximum count that subclasses compare
 * it against.
 */
package http;

import app.net.RetryPredicate;

/**
 * Request请求重试政策类。
 */
public abstract class BaseRetryPolicy implements RetryPredicate {

	protected int attempts;
	/** 重试的最大次数*/
	protected int maxAttempts;
	
	/**
	 * 构造函数
	 * @param maxAttempts 重试次数
	 */
	public BaseRetryPolicy(int maxAttempts) {
		this.maxAttempts = maxAttempts;
	}

}
