/*
 * Checks that a first start leaves koneksi at none with the welcome panel shown, and that a stored
 * value survives destroying and rebuilding the activity.
 */
package com.client.simping;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends AppTest {
	@Test
	public void firstStartShowsMainPageAndKeepsDefaultsOnSecondStart() throws Exception {
		assertEquals("none", kvs("koneksi"));
		assertTrue(mainPage()._pnselamatdatang.getVisible());
		mx._put(main.processBA, "koneksi", "online");
		controller.pause().stop().destroy();
		controller = org.robolectric.Robolectric.buildActivity(main.class).setup();
		idle(300);
		assertEquals("online", kvs("koneksi"));
	}
}
