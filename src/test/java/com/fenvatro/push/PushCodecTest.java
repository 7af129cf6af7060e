package com.fenvatro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 推送：加密、解析与本地记录 */
@RunWith(RobolectricTestRunner.class)
public class PushCodecTest {

	@Test
	public void desRoundTripIsOneLine() throws Exception {
		StringBuilder text = new StringBuilder("{\"msg\":\"全场八折\"}");
		for (int i = 0; i < 10; i++)
			text.append(" 限时特价");
		String secret = DES.Encrypt(text.toString(), "YOUR_KEY");
		assertFalse(secret.contains("\n"));
		assertFalse(secret.contains("Ψ"));
		assertEquals(text.toString(), DES.Decrypt(secret, "YOUR_KEY"));
		assertNotEquals(DES.Encrypt("a", "YOUR_KEY"), DES.Encrypt("a", "OTHERKEY"));
	}

	@Test
	public void serversAndMessagesAreParsed() {
		ArrayList<ServerBean> servers = ParsePush.ParseServers("{\"data\":[{\"host\":\"push.example\",\"port\":9901}]}");
		assertEquals("push.example", servers.get(0).getHost());
		assertEquals(9901, servers.get(0).getPort());
		ArrayList<MsgBean> msgs = ParsePush.ParseMsgs("{\"data\":[{\"id\":\"m1\",\"msg\":\"到货了\"}]}");
		assertEquals("m1", msgs.get(0).getId());
		assertEquals("到货了", msgs.get(0).getMsg());
		assertNull(ParsePush.ParseMsgs("not json"));
	}

	@Test
	public void storeKeepsOneDeviceAndRemembersShownMessages() {
		DBControler db = new DBControler(RuntimeEnvironment.getApplication());
		db.InsertDevice(new DeviceBean("1", 5, "优惠通知", "a.B", "GetPush"));
		db.InsertDevice(new DeviceBean("2", 6, "优惠通知", "a.B", "GetPush"));
		assertEquals("2", db.GetDevice().getId());
		ArrayList<ServerBean> servers = new ArrayList<ServerBean>();
		servers.add(new ServerBean("push.example", 9901));
		db.InsertServers(servers);
		assertEquals(1, db.GetServers().size());
		db.CleanServers();
		assertEquals(0, db.GetServers().size());
		assertFalse(db.GotMsg("m1"));
		db.InsertMsg("m1");
		assertTrue(db.GotMsg("m1"));
		db.close();
	}
}
