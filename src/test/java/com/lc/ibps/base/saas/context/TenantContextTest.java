/*
 * Unit tests for TenantContext, which keeps the tenant id, forced tenant, tenant list and flags
 * per thread. They cover the defaults, inheritance by child threads, how the current tenant is
 * chosen from the forced value, the request header and the thread value, and what clear() resets.
 * The state is bound to the thread, so it is wiped after every test.
 */
package com.lc.ibps.base.saas.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.lc.ibps.base.saas.constants.TenantConstant;

class TenantContextTest {

    @AfterEach
    void reset() {
        // Without both resets, a tenant or a bound request left by one test would change what the
        // next test reads.
        TenantContext.clear();
        RequestContextHolder.resetRequestAttributes();
    }

    /**
     * Binds a mock request with one header to the current thread, so that header lookups in the
     * test can find it.
     */
    private static void request(String name, String value) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader(name, value);
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
    }

    @Test
    void threadTenantIdDefaultsAndIsInheritedByChildThreads() throws InterruptedException {
        // With nothing set, the tenant id reads as -999.
        assertEquals("-999", TenantContext.getTenantId());
        TenantContext.setTenantId("t1");
        AtomicReference<String> seen = new AtomicReference<>();
        // The child thread is created after t1 is set and is expected to see it, and join makes
        // the write to seen visible before the assertion.
        Thread child = new Thread(() -> seen.set(TenantContext.getTenantId()));
        child.start();
        child.join();
        assertEquals("t1", seen.get());
        TenantContext.setDefaultTenantId();
        assertEquals(TenantConstant.DEFAULT_TENANT_ID, TenantContext.getTenantId());
        TenantContext.setTenantId("t2");
        // After clearTenantId the id reads -999 again, the same as before anything was set.
        TenantContext.clearTenantId();
        assertEquals("-999", TenantContext.getTenantId());
    }

    @Test
    void currentTenantPrefersForcedThenHeaderThenThread() {
        TenantContext.setTenantId("thread");
        assertEquals("thread", TenantContext.getCurrentTenantId());
        request(TenantConstant.TENANT_HEADER_KEY, "header");
        assertEquals("header", TenantContext.getCurrentTenantId());
        // A blank forced tenant is ignored, so the header still wins, and only a value with text
        // overrides it.
        TenantContext.forceTenant("  ");
        assertEquals("header", TenantContext.getCurrentTenantId());
        TenantContext.forceTenant("forced");
        assertEquals("forced", TenantContext.getCurrentTenantId());
    }

    @Test
    void headerFallsBackToDefault() {
        assertEquals("none", TenantContext.getHeader("X-Other", "none"));
        request("X-Other", "value");
        assertEquals("value", TenantContext.getHeader("X-Other", "none"));
        assertEquals("none", TenantContext.getHeader("X-Missing", "none"));
    }

    @Test
    void flagsAreFalseUntilSetAndClearResetsEverything() {
        assertFalse(TenantContext.isTenantAdmin());
        TenantContext.ignore();
        TenantContext.ignoreOne(true);
        TenantContext.setTenantRelation(true);
        TenantContext.setStopPropagation(true);
        TenantContext.setTenantAdmin(true);
        TenantContext.setTenantId("t1");
        TenantContext.forceTenant("f1");
        TenantContext.setMainTenant("main");
        TenantContext.setTenants(Arrays.asList("a"));
        // All five flags are checked in one expression, so any one left false fails the assertion.
        assertTrue(TenantContext.isIgnoreAll() && TenantContext.isIgnoreOne() && TenantContext.isTenantRelation()
                && TenantContext.isStopPropagation() && TenantContext.isTenantAdmin());
        assertEquals("main", TenantContext.getMainTenant());

        TenantContext.clear();
        assertFalse(TenantContext.isIgnoreAll() || TenantContext.isIgnoreOne() || TenantContext.isTenantRelation()
                || TenantContext.isStopPropagation() || TenantContext.isTenantAdmin());
        // Neither t1 nor f1 survives clear, and with no request bound the result is -999.
        assertEquals("-999", TenantContext.getCurrentTenantId());
        assertNull(TenantContext.getMainTenant());
        assertNull(TenantContext.getTenants());
    }

    @Test
    void portalUserIsNoAdminWithoutTenants() {
        assertTrue(TenantContext.isPortalUser());
        // One value of each empty kind (string, list, map and array), and the message names
        // whichever value fails.
        for (Object empty : new Object[] {"", Collections.emptyList(), Collections.emptyMap(), new String[0]}) {
            TenantContext.setTenants(empty);
            assertTrue(TenantContext.isPortalUser(), String.valueOf(empty));
        }
        TenantContext.setTenants(Arrays.asList("a", "b"));
        assertFalse(TenantContext.isPortalUser());
        TenantContext.clearTenants();
        TenantContext.setTenantAdmin(true);
        // Being tenant admin is enough to stop being a portal user, even with the tenant list
        // cleared.
        assertFalse(TenantContext.isPortalUser());
    }
}
