/*
 * Main-thread Handler that unpacks TaskResult messages: what 1 delivers data[0] as the request's
 * result, what 2 passes data on as progress values.
 */
package http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResultHandler extends Handler {
		
		public ResultHandler() {
			//DEFAULT mainLooper
			super(Looper.getMainLooper());
		}
		
		@Override
		public void handleMessage(Message message) {
			TaskResult data = (TaskResult) message.obj;
			// 1: 请求结果, 2: 进度更新
			switch (message.what) {
			case 1:
				data.task.deliverResult(data.data[0]);
				break;
			case 2:
				data.task.onProgressUpdate((Integer[]) data.data);
				break;
			}
		}
	}
