/*
 * Checks the member profile screens. The profile loads the nickname, and its row opens
 * ModifyNickNameActivity with the current name. Saving there sends NICK and updates both the
 * profile view and UserManager. setUp signs in with the nickname 小明 already set, and replies are
 * written before each screen asks for them. The basic info screen is opened last, from the intent
 * the profile started.
 */
package com.jy.t11.my;

import static com.jy.t11.BackendTestSupport.OK;
import static com.jy.t11.BackendTestSupport.await;
import static com.jy.t11.BackendTestSupport.reply;
import static com.jy.t11.BackendTestSupport.signIn;
import static com.jy.t11.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.jy.t11.BackendTestSupport;
import com.jy.t11.core.manager.UserManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;

/**
 * Edit member profile: the profile screen shows the nickname, its row opens the nickname
 * editor, and saving there sends the new name and shows it on the profile; the basic info screen
 * shows the gender, marital status and education as texts.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMemberProfileTest {
    static final String INFO = "market-vip/IMemberInfoRpcService/getMemberCenterInfo";
    static final String NICK = "market-vip/IMemberInfoRpcService/updateNickname";
    static final String BASIC = "market-vip/IMemberInfoRpcService/findMemberBasicInfo";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File dir;
    BackendStub stub;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        stub = BackendTestSupport.start(dir, false);
        // The lambda sets the signed-in user's nickname, so UserManager holds 小明 before the edit.
        signIn("1001", user -> user.setNickname("小明"));
    }

    @After
    public void tearDown() throws Exception {
        BackendTestSupport.stop(stub);
    }

    @Test
    public void nicknameIsEditedFromTheProfile() throws Exception {
        reply(dir, INFO, OK + "{\"nickname\":\"小明\"}}");
        reply(dir, NICK, OK + "null}");
        MemberInfoActivity profile = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
        // The wait lasts until the INFO reply has been applied to nicknameView. contentEquals
        // compares the CharSequence without converting it.
        await(() -> "小明".contentEquals(profile.nicknameView.getText()));

        profile.findViewById(R.id.member_name_lay).performClick();
        Intent next = nextStarted();
        assertEquals(ModifyNickNameActivity.class.getName(), next.getComponent().getClassName());
        // The editor receives the current name as the nickName extra and shows it in nick_edit.
        assertEquals("小明", next.getStringExtra("nickName"));

        ModifyNickNameActivity editor = Robolectric.buildActivity(ModifyNickNameActivity.class, next).setup().get();
        EditText edit = editor.findViewById(R.id.nick_edit);
        assertEquals("小明", edit.getText().toString());
        edit.setText("大明_2");
        // The title's right container is the save action. It sends NICK and finishes the editor.
        editor.titleRightContainer.performClick();
        await(editor::isFinishing);

        assertTrue(stub.bodies.get(stub.paths.indexOf(NICK)).contains("\"nickname\":\"大明_2\""));
        // The profile shows the new name without another INFO call, and UserManager holds it too.
        assertEquals("大明_2", profile.nicknameView.getText().toString());
        assertEquals("大明_2", UserManager.getInstance().getNickname());

        // This reply is written late because the basic info screen asks for it only when it opens.
        // The views show the name fields, not the code fields.
        reply(dir, BASIC, OK + "{\"gender\":\"2\",\"genderName\":\"女\","
                + "\"maritalStatus\":\"3\",\"maritalStatusName\":\"已婚\",\"educationBackground\":\"1\",\"educationBackgroundName\":\"本科\"}}");
        profile.findViewById(R.id.member_base_lay).performClick();
        MemberBaseInfoActivity base = Robolectric.buildActivity(MemberBaseInfoActivity.class, nextStarted()).setup().get();
        await(() -> "女".contentEquals(base.sexView.getText()));
        // Marital status and education are joined with a space so that one assertion checks both.
        assertEquals("已婚 本科", base.maritalView.getText() + " " + base.eduView.getText());
    }
}
