/*
 * Builds VaultFlowData through its masked constructor and expects the null arguments to take the
 * defaults "Move" and "no_credentials_sharing".
 */
package app.vault.flow;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VaultFlowDataTest {

    @Test
    public void maskedArgumentsTakeTheirDefaults() {
        VaultFlowData data = new VaultFlowData(7L, true, null, true, true, true, 3L, null, 132, null);

        assertEquals(new VaultFlowData(7L, true, "Move", true, true, true, 3L, "no_credentials_sharing"), data);
    }
}
