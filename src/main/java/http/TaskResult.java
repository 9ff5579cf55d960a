package http;

class TaskResult {
	
	/** RequestTask的指针*/
	final RequestTask task;
	/** 执行请求之后返回的数据列表*/
	final Object[] data;

	/**
	 * 构造函数
	 * @param task RequestTask
	 * @param data 数据列表
	 */
	TaskResult(RequestTask task, Object... data) {
		this.task = task;
		// Varargs; postResult passes exactly one element, so data[0] holds the result.
		this.data = data;
	}
}
