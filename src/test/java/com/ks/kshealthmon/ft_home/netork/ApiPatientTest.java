/*
 * Drives ApiPatient's static family list directly, with no screens or server involved. The list is
 * cleared, two members of family f1 are added, one is replaced by an edited copy with the same
 * patient id, and one is deleted. Lookups by id and the list size are checked after each step. The
 * list is static and outlives a single test, so it is reset first.
 */
package com.ks.kshealthmon.ft_home.netork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.veldevio.lib_base.ft_base.net.result.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The family-member cache the member screens read after their server calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiPatientTest {

    private static UserInfo member(String id, String name) {
        UserInfo info = new UserInfo();
        info.setPatientId(id);
        info.setFamilyId("f1");
        info.setName(name);
        return info;
    }

    @Test
    public void addedMemberIsEditedAndDeletedById() {
        ApiPatient.familyList = null;
        ApiPatient.addFamilyMember(member("1", "Ann"));
        ApiPatient.addFamilyMember(member("2", "Bob"));
        assertEquals("f1", ApiPatient.getFamilyList().getFamilyId());

        UserInfo edited = member("2", "Bobby");
        ApiPatient.replaceFamilyList(edited);
        assertSame(edited, ApiPatient.getMemberForId("2"));
        assertEquals(2, ApiPatient.getFamilyList().getPatientInfo().size());

        // Deletion matches on patient id alone, so a copy with a null name still removes member 1
        // and leaves one entry.
        ApiPatient.deleteFamilyMember(member("1", null));
        assertNull(ApiPatient.getMemberForId("1"));
        assertEquals(1, ApiPatient.getFamilyList().getPatientInfo().size());
    }
}
