package scratch;

import android.content.Intent;
import com.ks.kshealthmon.AppDriver;
import com.veldevio.kshealth.loginlib.network.ApiLogin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchTest {
    static { AppDriver.startServer(); }
    @Test
    public void t() throws Exception {
        AppDriver.rebindRouter();
        String phone = "13911112222";
        java.util.HashMap<String,String> m = new java.util.HashMap<>();
        m.put("receivingAccount", phone); m.put("sendType","SMS"); m.put("businessType","1");
        final Object[] done = new Object[1];
        ApiLogin.verificationCode(m, new retrofit2.Callback<okhttp3.ResponseBody>() {
            public void onResponse(retrofit2.Call<okhttp3.ResponseBody> c, retrofit2.Response<okhttp3.ResponseBody> r) { done[0] = r; }
            public void onFailure(retrofit2.Call<okhttp3.ResponseBody> c, Throwable t) { done[0] = t; }
        });
        AppDriver.waitFor(() -> done[0] != null, 5000);
        done[0] = null;
        ApiLogin.loginPhoneCode(phone, stubs.server.StubServer.lastCode(phone), new retrofit2.Callback<okhttp3.ResponseBody>() {
            public void onResponse(retrofit2.Call<okhttp3.ResponseBody> c, retrofit2.Response<okhttp3.ResponseBody> r) {
                try { ApiLogin.setLoginUser(new com.google.gson.Gson().fromJson(r.body().string(), com.veldevio.lib_base.ft_login.model.LoginUser.class)); } catch (Exception e) { e.printStackTrace(); }
                done[0] = r; }
            public void onFailure(retrofit2.Call<okhttp3.ResponseBody> c, Throwable t) { done[0] = t; }
        });
        AppDriver.waitFor(() -> done[0] != null, 5000);
        System.out.println("SCRATCH user " + ApiLogin.getLoginUser());
        android.app.Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), com.ks.kshealthmon.ft_home.view.HomeActivity.class));
        AppDriver.run(1500);
        System.out.println("SCRATCH home " + AppDriver.visibleTexts(home));
        AppDriver.screenshot(home, new java.io.File("target/start/scratch-home.png"));
    }
}
