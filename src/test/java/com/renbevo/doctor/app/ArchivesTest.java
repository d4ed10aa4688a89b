/*
 * Tests the doctor's archive screen against the backend. They cover showing the profile, changing
 * grade through the bottom sheet, hospital through HospitalSearchActivity, department through the
 * two-level DepaSelectActivity, and uploading a certificate image. Each change is checked both on
 * screen and in doctor 1's server record. Further tests cover a department tap before data arrives
 * and saves refused for a stale token or a zero doctor id.
 */
package com.renbevo.doctor.app;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbevo.doctor.app.activity.archives.ArchivesActivity;
import com.renbevo.doctor.app.activity.archives.DepaSelectActivity;
import com.renbevo.doctor.app.activity.searchhp.HospitalSearchActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import org.junit.Test;

import static com.renbevo.doctor.app.ProfileTest.pickImage;
import static com.renbevo.doctor.app.ProfileTest.sheetItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ArchivesTest extends AppTestBase {

    /**
     * RecyclerView binds no rows until it is measured and laid out, so a 1080 by 1920 pass is
     * forced first. A position outside that area has no holder, and the call then throws.
     */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String rowText(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    /**
     * Reads doctor 1's stored value as a string, so numeric ids are compared as text, such as "2".
     */
    private String field(String key) {
        return server.doctor(1).get(key).getAsString();
    }

    @Test
    public void archivesLoadsAndChangesGradeHospitalDepartmentAndCertificate() throws Exception {
        loggedIn();
        ArchivesActivity a = start(ArchivesActivity.class);
        assertEquals("市第一人民医院", text(a, R.id.hospitalNameText));
        assertEquals("生殖内科", text(a, R.id.deptText));
        assertEquals("副主任医师", text(a, R.id.gradeText));
        assertEquals("不孕不育、试管婴儿", text(a, R.id.goodFieldText));
        assertEquals("李明医生从事临床工作十余年。", text(a, R.id.briefIntroductionText));
        assertEquals("已认证", text(a, R.id.statusText));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rzImage).getVisibility());

        // The first sheet item sets 主任医师, and the server stores that grade name.
        click(a, R.id.gradeLayout);
        sheetItem(0).performClick();
        idle();
        assertEquals("主任医师", text(a, R.id.gradeText));
        assertEquals("主任医师", field("doctorGradeName"));

        click(a, R.id.hospitalNameLayout);
        HospitalSearchActivity search = next(HospitalSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        type(search, R.id.searchText, "妇幼");
        click(search, R.id.searchBtn);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("市妇幼保健院", rowText(list, 0, R.id.hospitalNameText));
        // Choosing a hospital saves it, finishes the search screen, and shows the new name on the
        // archive screen. Hospital 2 is the one found by "妇幼".
        row(list, 0).performClick();
        idle();
        assertTrue(search.isFinishing());
        assertEquals("2", field("hospitalId"));
        assertEquals("市妇幼保健院", text(a, R.id.hospitalNameText));

        // the department screen lists the departments of the hospital just chosen
        click(a, R.id.deptLayout);
        DepaSelectActivity depa = next(DepaSelectActivity.class);
        RecyclerView first = depa.findViewById(R.id.depaRecyclerView), second = depa.findViewById(R.id.childDepaRecyclerView);
        // Hospital 2 has one first-level department. Tapping it fills the second list with two
        // children, and the second child, id 32, is picked.
        assertEquals(1, first.getAdapter().getItemCount());
        row(first, 0).performClick();
        idle();
        assertEquals(2, second.getAdapter().getItemCount());
        assertEquals("遗传咨询", rowText(second, 1, R.id.depaNameText));
        row(second, 1).performClick();
        idle();
        assertTrue(depa.isFinishing());
        assertEquals("32", field("depaId"));
        assertEquals("遗传咨询", text(a, R.id.deptText));

        click(a, R.id.qualificationsIamgeView);
        pickImage(a);
        idle();
        assertEquals("上传成功", toast());
        // The uploaded certificate replaces qual1.jpg under a new server-made name starting with
        // d1_.
        assertNotEquals("qual1.jpg", field("qualificationsImage"));
        assertTrue(field("qualificationsImage").startsWith("d1_"));
    }

    @Test
    public void departmentTappedBeforeTheRecordLoadsOpensThePicker() {
        loggedIn();
        // Holding the backend means the record never arrives. The test then expects hospitalId 0,
        // not the -1 fallback, so the picker receives an explicit value.
        slowNetwork();
        click(start(ArchivesActivity.class), R.id.deptLayout);
        assertEquals(0, next(DepaSelectActivity.class).getIntent().getIntExtra("hospitalId", -1));
    }

    @Test
    public void refusedSavesAreShownAndNotApplied() throws Exception {
        loggedIn();
        // Overwrites the token saved by loggedIn, so the server refuses every save that follows.
        PreferencesUtils.putString(app(), "LOGIN_TOKEN", "stale");
        ArchivesActivity a = start(ArchivesActivity.class);
        click(a, R.id.gradeLayout);
        sheetItem(3).performClick();
        idle();
        assertEquals("登录已失效，请重新登录", toast());
        // The server's grade stays 2 though sheet item 3 was picked.
        assertEquals("2", field("grade"));

        click(a, R.id.hospitalNameLayout);
        HospitalSearchActivity search = next(HospitalSearchActivity.class);
        row((RecyclerView) search.findViewById(R.id.recyclerView), 2).performClick();
        idle();
        assertEquals("登录已失效，请重新登录", toast());
        // On refusal, the search screen stays open and the archive screen keeps the old hospital.
        assertFalse(search.isFinishing());
        assertEquals("1", field("hospitalId"));
        assertEquals("市第一人民医院", text(a, R.id.hospitalNameText));

        // A doctor id of 0 gives a different toast, 登录超时, and the work card stays work1.jpg.
        PreferencesUtils.putInt(app(), "DOCTOR_ID", 0);
        click(a, R.id.workCardImageView);
        pickImage(a);
        idle();
        assertEquals("登录超时", toast());
        assertEquals("work1.jpg", field("workCardImage"));
    }
}
