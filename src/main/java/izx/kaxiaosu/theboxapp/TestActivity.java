/*
 * Test screen whose buttons try out decryption utilities and an m3u8 parser, with one image loaded
 * by Glide. initViews dereferences every @Bind field, so binding must happen before it runs. One
 * button AES-decrypts a Base64 ciphertext, keyed by the lowercased Md5Encrypt.md5 of a seed
 * string. A second button RSA-decrypts a block with a public key, then AES-decrypts the result
 * with the same key. A third sends a playlist URL to DisposeM3u8Utils on a background AsyncTask,
 * and each result only goes to the log.
 */
package izx.kaxiaosu.theboxapp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.dl7.player.utils.AESUtil;
import com.dl7.player.utils.BASE64.Md5Encrypt;
import com.dl7.player.utils.DisposeM3u8Utils;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.utils.RSAUtils;

import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;

public class TestActivity extends BaseActivity {

    private static final String TAG = "TestActivity";

    /**
     * RSA公钥生成AES密钥，第三方传递的content的aes密钥
     */
    private String public_key = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAM4VGooGfZ6r+YnVwUlyW1AWQpAXTVkcyBDoPveTx4oc5fU5viZoQqklK29Bpd+0ZMCNkr7i1TyX9LEVJ2nosv8CAwEAAQ==";
    /**
     * Seed for the AES key: both decrypt buttons use Md5Encrypt.md5 of this string, lowercased, as
     * the key.
     */
    private String key = "YOUR_AES_KEY_SEED";
    /**
     * 第三方传递的content密文
     */
    private String content = "ZUsNa5iWswK9Wxl4qcruhbSJP6rwPws9kRxp8u+QHgQ/Jss9mXCn02vzCtM+HwToPv480CKATd02yNxPpLG2hpW8UL5VHjvuqA9uczCa1hkgn/oNU+BTwm5Mmi/Oh+NU5IXXsqguz5rBy1h97ooWgw==";
    /**
     * RSA公钥 加密的 content密文
     */
    private String public_content = "NjsfQNAume7w3DSCrtyfBeuI1963ISBnmxOvLkVgg6XWWigIVSlTdqRhVMdtO6KGlSDsUpQ/B7OLRaxyg7RESnOFhgrVTpPSU9CRbxdhb+CERcfgywkz4UVU9EyZU0wp6wxSlaWG26dIdSsu88gbhBMvTrc8F1Bu/d4cLOtSyJe7bpDSqj+t+Xe7dU3gpqbPl+quiS22dLL9sd7brsr5J+2ONEMJAUvakVuFs8hRm8N6lIMmIzD06y8gEHNLJTPLKULqLF/kfQTddhru4dchoknII/NvLBDx5OykzL0CVJkV5yKX1y/H5b4Ds8XKzyijNUbmt+Og3CVjQvklbOr51qDhldH4ukNRaL+LQeq5QVPsKdtlqZOajtSwTnqPtPUZQp2mAoITP1vlnlWoK/hrAe6c6De8nE9jiQvaQoyaY5WdkZvxUDLedOoBGhWbSryYsPvhg4Tl5NubWbKV9EYU4xt5aqQcGLB/tc09PW1yk1o46tJlw358s869R05uX4dzQj63+G4qzWv72whQ5uhTFEg+dfutgmIbZBMEZOXC+JUUVGBsUCAOydJ5Aj9FjbYyfGKZcjs7SQCkS1bLe0muLw==";

    @Bind(R.id.test_btn)
    Button test_btn;

    @Bind(R.id.test_rsa_btn)
    Button test_rsa_btn;

    @Bind(R.id.test_rsajia_btn)
    Button test_rsajia_btn;

    @Bind(R.id.test_m3u8_btn)
    Button test_m3u8_btn;

    @Bind(R.id.star_dynamics_cv)
    CardView star_dynamics_cv;

    @Bind(R.id.star_dynamics_ivImageUrl)
    ImageView star_dynamics_ivImageUrl;

    /**
     * Loaded into star_dynamics_ivImageUrl through GlideImage when initViews runs.
     */
    String image = "https://images.example/0_10000/0/images/2017-9-5/14/bfa4251e4ee605b859852153a09caf03.png";

    /**
     * The m3u8 button passes this URL to MyAsyncTask, which hands it to analysisM3u8 together with
     * vid.
     */
    final String m3u8Url = "http://203.0.113.10:811/playlist/m3u8?vid=XMjgzNTM5MTUyOA%3D%3D&type=flv&ups_client_netip=203.0.113.20&ups_ts=1504590254&utid=ric1EpyyfG8CAXa%2BK6eoEx0i&ccode=0401&psid=e5754cbea5e2044427159d8271a356da&duration=4506&expire=18000&ups_key=491f400413cc24f07a545729ebc15bb5";
    final String vid = "593651de020f0ad878adfadf3";

    /**
     * Bound to the main looper, so the runnable posted by the m3u8 button calls AsyncTask.execute
     * on the UI thread, where AsyncTask requires it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initToolBar() {
        //无ToolBar
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        test_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String md5Key = Md5Encrypt.md5(key).toLowerCase();
                byte[] str = null;
                try {
                    // The Base64 text becomes raw bytes, then md5Key decrypts them, and the
                    // plaintext bytes are read as UTF-8.
                    str = AESUtil.parseBase64Str2Byte(content);
                    str = AESUtil.decrypt(str, md5Key);
                    String sessionKey = new String(str, "UTF-8");
                    LogUtils.i(TAG, sessionKey);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });

        test_rsa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                byte[] datas = AESUtil.parseBase64Str2Byte(public_content);

                String md5Key = Md5Encrypt.md5(key).toLowerCase();
                byte[] str = null;
                try {
                    // The steps must run in this order: RSA decryption with public_key yields a
                    // Base64 string, and that string decodes into the AES ciphertext that md5Key
                    // then decrypts.
                    datas = AESUtil.parseBase64Str2Byte(RSAUtils.decryptByPublicKey(datas, public_key));
                    str = AESUtil.decrypt(datas, md5Key); // 解密AES密文
                    String sessionKey = new String(str, "UTF-8");
                    LogUtils.i(TAG, sessionKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "onClick() " + e.getMessage());
                }

            }
        });

        test_rsajia_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

         new DisposeM3u8Utils(this);

        test_m3u8_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        new MyAsyncTask().execute(m3u8Url);
                    }
                });

            }
        });

        GlideImage.setImage(image, star_dynamics_ivImageUrl);
        // Sets the image view to the dimen_105dp by dimen_135dp resources, which
        // getDimensionPixelSize converts to whole pixels.
        star_dynamics_ivImageUrl.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dimen_105dp), getResources().getDimensionPixelSize(R.dimen.dimen_135dp)));

    }


    /**
     * Calls analysisM3u8 off the UI thread and logs the returned string on the UI thread in
     * onPostExecute. As an inner class it keeps a reference to the activity while it runs.
     */
    public class MyAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only params[0] is read, so calling execute with no argument would throw
            // ArrayIndexOutOfBoundsException.
            return DisposeM3u8Utils.getInstance(TestActivity.this).analysisM3u8(params[0], vid);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            //执行后 输入结果
            LogUtils.i(TAG, result);
        }
    }


}
