/*
 * Shared test helpers: startService checks that proxy settings route every service address the app
 * uses to localhost and starts ShopService there, await pumps the main looper while background
 * tasks finish, and shop builds a Medicine with set fields.
 */
package calvelia.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URI;
import java.util.function.BooleanSupplier;

import service.ShopService;

/** Test helpers: the stand-in service, reached through the proxy setting, and waiting for background work. */
class Shops {

	/** Starts the service on the proxy port, after checking that the app's fixed addresses go there. */
	static void startService() throws Exception {
		// Integer.parseInt throws if the http.proxyPort property is unset, so the build must
		// supply it.
		int port = Integer.parseInt(System.getProperty("http.proxyPort"));
		for (String ip : new String[] {"203.0.113.1", "203.0.113.2", "203.0.113.10", "203.0.113.20"}) {
			assertEquals(InetSocketAddress.createUnresolved("127.0.0.1", port),
					ProxySelector.getDefault().select(URI.create("http://" + ip + ":8083/")).get(0).address());
		}
		ShopService.start(port);
	}

	/** Runs the main looper until done holds; background tasks run on their own threads meanwhile. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds with a 20 ms sleep each, roughly ten seconds, before the test fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	static Medicine shop(String address, String dis) {
		Medicine m = new Medicine();
		m.setName("孙文中路计生用品店");
		m.setAddress(address);
		m.setLongi("113.392297");
		m.setLati("22.516863");
		m.setTel("0760-88514002");
		m.setDis(dis);
		m.setServer("送货上门");
		m.setType("anyType{}");
		m.setTime("08:00-22:00");
		m.setCityPicture("anyType{}");
		m.setAimObject("anyType{}");
		return m;
	}
}
