package com.vs.happykey.ui.login;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.NewMainActivity;

import org.junit.Test;
import org.litepal.LitePal;

public class NewLoginActivityTest extends AppTestBase {

    @Test
    public void passwordSignInOpensTheMainScreen() {
        NewLoginActivity login = signIn(DEMO_PHONE, DEMO_PASSWORD);
        assertEquals("10001", SPUtils.getInstance().getString("userID"));
        assertEquals("10001", LitePal.find(UserAccountTable.class, 1).getUserID());
        next(login, NewMainActivity.class);
    }
}
