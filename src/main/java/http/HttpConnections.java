/*
 * Builds a configured HttpURLConnection from an HttpRequest. openConnection validates the URL and,
 * by method, calls connectWithoutBody or connectWithBody; both call createConnection, which
 * applies the socket factory, hostname verifier and timeouts from the request's HttpConfig, sets
 * the method and adds the headers. connectWithBody then sets Content-Type and writes the body. I/O
 * failures become AuthException: TIMEOUT for interrupted or timed-out I/O, SERVER for other I/O
 * errors, and throwIfCancelled is called between the steps.
 */
package http;

import android.webkit.URLUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import body.RequestBody;
import auth.error.AuthErrorType;
import auth.error.AuthException;
import net.jalvovia.HttpConfig;
import app.log.Logger2;
import request.HttpRequest;
import request.Scheme;

// ==================HttpURLConnection实现基础类=========================
/**
 * 构建{@link HttpURLConnection}的设计辅助类。
 * <br>该类负责初始化HttpURLConnection中的各种设计参数。
 */
public abstract class HttpConnections {
	
	// ======================对外接口===============================
	/**
	 * 构建{@link HttpURLConnection}的对外接口。
	 * @param request {@link HttpRequest}对象
	 * @return {@link HttpURLConnection} 对象
	 * @throws AuthException
	 */
	public static HttpURLConnection openConnection(HttpRequest request)
			throws AuthException {
	    // 判定url符合Network的判定策略
        if (!URLUtil.isNetworkUrl(request.getUrl())) {
            // Only http and https URLs pass URLUtil.isNetworkUrl; anything else is rejected as
            // MANUAL before any connection is built.
            throw new AuthException(AuthErrorType.MANUAL,
                    "the url :" + request.getUrl() + " is not valid");
        }
		
		// Methods without a request body only get a connection object; methods with a body also
		// get it written. Any other method falls to the default and null is returned.
		switch (request.getMethod()) {
		case GET:
		case DELETE:
		case HEAD:
			return connectWithoutBody(request);
		case PATCH:
		case PUT:
		case POST:
			return connectWithBody(request);
		default:
			break;
		}
		return null;
	}

	// ======================内部实现===============================
	/**
	 * 增加header到{@link HttpURLConnection}连接中。
	 * @param connection 连接对象
	 * @param headers 头信息
	 */
	private static void addHeaders(HttpURLConnection connection, Map<String, String> headers) {
		// A null or empty header map adds nothing.
		if (headers == null || headers.size() == 0) {
			return;
		}
		
		for (Map.Entry<String, String> header : headers.entrySet()) {
			// addRequestProperty appends; since this runs in createConnection before
			// connectWithBody calls setRequestProperty, a body's Content-Type replaces one from
			// this map.
			connection.addRequestProperty(header.getKey(), header.getValue());
		}
	}
	
	/**
	 * 构建不需要传入请求body的{@link HttpURLConnection}调用：
	 * <br>{@link RequestMethod#DELETE,RequestMethod#GET, RequestMethod#HEAD}
	 * @param request 请求对象
	 * @return {@link HttpURLConnection}
	 * @throws AuthException {@link AuthErrorType#TIMEOUT}
	 * <br>{@link AuthErrorType#SERVER}
	 */
	private static HttpURLConnection connectWithoutBody(final HttpRequest request)
			throws AuthException {
		try {
			request.throwIfCancelled();
			HttpURLConnection connection = createConnection(request);
			request.throwIfCancelled();
			// The connection is returned unconnected; HttpURLConnection connects on the first call
			// that needs the response.
			return connection;
			
		} catch (InterruptedIOException e) {
		    Logger2.debug(Logger2.tag, "connect timed out");
		    throw new AuthException(AuthErrorType.TIMEOUT, e.getMessage());
		} catch (IOException e) {
			// 网络连接异常
			Logger2.debug(Logger2.tag, "Can not connect to the server");
            throw new AuthException(AuthErrorType.SERVER, e.getMessage());
		}
	}
	
	/**
	 * 构建需要传入请求body的{@link HttpURLConnection}调用：
	 * <br>{@link RequestMethod#POST, RequestMethod#PATCH, RequestMethod#PUT}
	 * @param request {@link HttpRequest}对象
	 * @return {@link HttpURLConnection}对象
	 * @throws AuthException {@link AuthErrorType#TIMEOUT}
	 * <br>{@link AuthErrorType#SERVER}
	 */
	private static HttpURLConnection connectWithBody(final HttpRequest request)
			throws AuthException {
		try {
			request.throwIfCancelled();
			
			HttpURLConnection connection = createConnection(request);
			// setDoOutput has to be set before getOutputStream, which otherwise throws.
			connection.setDoOutput(true);
			
			request.throwIfCancelled();
			
			RequestBody body = request.getBody();
			// With no body the connection is returned with doOutput set, nothing written and no
			// Content-Type.
			if (body != null) {
				// 传递body数据
				connection.setRequestProperty("Content-Type", body.getContentType());

				// 写入数据
                OutputStream outputStream = connection.getOutputStream();
				// On a write error the stream is closed and the connection dropped, then the same
				// IOException is rethrown so the outer catches map it to TIMEOUT or SERVER.
				try {
					body.writeTo(outputStream);
					outputStream.close();
				} catch (IOException e) {
					try {
						outputStream.close();
					} catch (IOException ignored) {
					}
					connection.disconnect();
					throw e;
				}
			}
			
			request.throwIfCancelled();
			
			return connection;
		} catch (InterruptedIOException e) {
		    Logger2.debug(Logger2.tag, "connect timed out");
		    throw new AuthException(AuthErrorType.TIMEOUT, e.getMessage());
		} catch (IOException e) {
			// 网络连接异常
			Logger2.debug(Logger2.tag, "Can not connect to the server");
            throw new AuthException(AuthErrorType.SERVER, e.getMessage());
        }
	}
	
	// ======================SSL通信===========================
	
	/**
	 * 创建{@link HttpURLConnection}对象。
	 * @param request 需要构建的{@link HttpRequest}对象
	 * @return {@link HttpURLConnection}对象
	 * @throws IOException 
	 */
	private static HttpURLConnection createConnection(HttpRequest request) throws IOException {
		// 获取SSL认证的工厂类
		HostnameVerifier t_verifier = null;
		SSLSocketFactory t_socketFactory = null;
		// http系统配置
		HttpConfig config = request.getConfig();
		// Either value may be null in the config; null keeps the platform default for that
		// connection.
		t_socketFactory = config.getSslSocketFactory();
		t_verifier = config.getHostnameVerifier();
		int contimeout = config.getConnectTimeout();
		int readtimeout = config.getReadTimeout();
		HttpURLConnection connection;
		URL url = new URL(request.getUrl());
		
		// Both HTTPS branches open the connection the same way and differ only in whether the
		// configured SSLSocketFactory is set.
		if (request.getScheme() == Scheme.HTTPS) {
			HttpsURLConnection httpsconnection = null;
			if (t_socketFactory == null) {
				// 使用系统默认的证书校验
					httpsconnection = (HttpsURLConnection) 
										url.openConnection();
				
				connection = httpsconnection;
			} else {
				//设置SSL工厂
					httpsconnection = (HttpsURLConnection) 
										url.openConnection();
					httpsconnection.setSSLSocketFactory(t_socketFactory);
				connection = httpsconnection;
			}
			
			// 未配置时使用系统默认的主机名校验
			if (t_verifier != null) {
				httpsconnection.setHostnameVerifier(t_verifier);
			}
		} else {
				//设置http协议
			connection = (HttpURLConnection) url
					.openConnection();
		}
		
		// 设置请求的method
		connection.setRequestMethod(request.getMethod().name());

		// 设置连接timeout和读取数据的timeout
		connection.setConnectTimeout(contimeout);
		// Both timeouts are in milliseconds; HttpURLConnection treats 0 as no timeout.
		connection.setReadTimeout(readtimeout);

		// 添加头信息
		addHeaders(connection, request.getHeaders());

		return connection;
	}
}
