/*
 * Pins the signature output. A fixed order must hash to ORDER_SIGNATURE and land in the
 * VivoPayInfo, and a small HashMap checks which entries getVivoSign drops. Both expected hashes
 * are literals, so any change to the key, to a field value or to the joining rule changes them.
 */
package com.priderio.payvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priderio.payvivo.bean.OrderBean;
import com.priderio.payvivo.bean.RoleInfoBean;
import com.priderio.payvivo.util.VivoSignUtils;
import com.vivo.unionsdk.open.VivoPayInfo;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class VivoSignTest {
    /**
     * 金币 enters the hash as UTF-8 bytes; extInfo and notifyUrl are empty and so are left out of
     * the signed string.
     */
    private static final OrderBean ORDER = new OrderBean("gold_1700000000000", "", "", "600", "金币", "金币",
            new RoleInfoBean("0", "0", "0", "0", "0", "0", "0"));
    // md5 of the sorted non-empty params joined with '&', then '&' and md5("YOUR_APP_KEY")
    private static final String ORDER_SIGNATURE = "dc4f70342ebcfa0dfbd21e3a31e17d86";

    @Test
    public void orderIsSignedAndPutInPayInfo() {
        assertEquals(ORDER_SIGNATURE, VivoSign.getSignature(ORDER));
        // VivoPayInfo's toString ends with vivoSignature, so endsWith checks that the signature
        // was set.
        VivoPayInfo payInfo = VivoSign.createPayInfo("", ORDER);
        assertEquals("gold_1700000000000", payInfo.getCpOrderNo());
        assertTrue(payInfo.toString().endsWith("vivoSignature=" + ORDER_SIGNATURE));
    }

    @Test
    public void signatureSkipsEmptyValuesAndSignatureKeys() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        params.put("signature", "x");
        params.put("signMethod", "MD5");
        // md5("a=1&b=2&" + md5("key"))
        assertEquals("885334e2c7832f5641612d28f75a0fba", VivoSignUtils.getVivoSign(params, "key"));
    }
}
