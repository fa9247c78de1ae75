/*
 * Answers every payment request with status 1 and a new orderId, and every tunnelled login check
 * with errcode 200 and a random age from 18 to 77, whatever the request holds.
 */
package stubs;

import java.util.Random;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-ins for the two servers the library calls, which can't be had here: the game's payment
 * server (http://payment.example) and Xiaomi's login check (https://mis.migc.xiaomi.com).
 * start() runs both on this machine and points the JVM's proxies at them, so the code's URLs stay.
 */
public class Servers {
	public static final MockWebServer payment = new MockWebServer();
	public static final MockWebServer loginCheck = new MockWebServer();
	private static boolean started;

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		started = true;
		payment.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				return new MockResponse().setBody("{\"status\":1,\"data\":{\"orderId\":\"" + UUID.randomUUID() + "\"}}");
			}
		});
		HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("mis.migc.xiaomi.com").build();
		loginCheck.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
		loginCheck.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				if ("CONNECT".equals(request.getMethod())) {
					return new MockResponse();
				}
				return new MockResponse().setBody("{\"errcode\":200,\"adult\":407,\"age\":" + (18 + new Random().nextInt(60)) + "}");
			}

			@Override
			public MockResponse peek() {
				return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
			}
		});
		payment.start();
		loginCheck.start();
		System.setProperty("http.proxyHost", payment.getHostName());
		System.setProperty("http.proxyPort", "" + payment.getPort());
		System.setProperty("https.proxyHost", loginCheck.getHostName());
		System.setProperty("https.proxyPort", "" + loginCheck.getPort());
		HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
				.addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
	}
}
