/*
 * Unit tests that pin how TenantSchemaStatus looks up constants by their value string, resolves
 * labels, compares values and serialises to JSON.
 */
package com.lc.ibps.base.saas.constants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

class TenantSchemaStatusTest {

    @Test
    void lookUpsByValue() {
        assertEquals(TenantSchemaStatus.CREATED, TenantSchemaStatus.get("CREATED"));
        // get matches the value exactly, so a lowercase name finds nothing, while isValid, eq and
        // eqs below are expected to accept lowercase input.
        assertNull(TenantSchemaStatus.get("created"));
        assertEquals("创建失败", TenantSchemaStatus.getLabel("FAILED"));
        // An unknown value comes back as its own label rather than null.
        assertEquals("UNKNOWN", TenantSchemaStatus.getLabel("UNKNOWN"));
        assertTrue(TenantSchemaStatus.isValid("wait"));
        assertFalse(TenantSchemaStatus.isValid("UNKNOWN"));
        assertFalse(TenantSchemaStatus.isValid(null));
        assertTrue(TenantSchemaStatus.eq(TenantSchemaStatus.WAIT, "wait"));
        assertTrue(TenantSchemaStatus.eqs("error", TenantSchemaStatus.CREATED, TenantSchemaStatus.ERROR));
        assertFalse(TenantSchemaStatus.eqs("WAIT", TenantSchemaStatus.CREATED, TenantSchemaStatus.ERROR));
        assertEquals(TenantSchemaStatus.values().length, TenantSchemaStatus.list().size());
    }

    @Test
    void serialisesAsObject() throws Exception {
        // Jackson is expected to write the constant as an object of value, label and colour, not
        // as its bare name.
        assertEquals("{\"value\":\"WAIT\",\"label\":\"待创建\",\"color\":\"#228b22\"}",
                new ObjectMapper().writeValueAsString(TenantSchemaStatus.WAIT));
    }
}
