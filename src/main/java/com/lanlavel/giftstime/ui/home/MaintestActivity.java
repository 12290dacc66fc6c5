/*
 * Test screen that logs the "test" string it was started with and returns extras to its caller
 * when the jump button is pressed. The static startActivity helper puts the string into the
 * intent. The xUtils annotations bind the layout and the jump button. The base class calls
 * setListeners, the only override that does work.
 */
package com.lanlavel.giftstime.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lanlavel.giftstime.R;
import com.lanlavel.giftstime.base.activity.TempTitleBarActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_maintest)
public class MaintestActivity extends TempTitleBarActivity {

    @ViewInject(R.id.jump)
    Button jump ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("进入主页","进入主页");
        //获取传入的参数
        String test = getIntent().getStringExtra("test");
        Log.e("进入主页","获取参数："+test);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        // The button ends this screen and passes "data" and "goodid" back through setResult.
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回主页页面(前一个)
                Intent intent = new Intent(MaintestActivity.this,PandoraEntry2.class);
                intent.putExtra("data","888");
                intent.putExtra("goodid","116");
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    /**
     * 跳转到当前Activity
     * @param params 传给 "test" 的参数
     */
    public static void startActivity(Context context, String params){
        // The caller's string travels as the "test" extra, which onCreate reads back and logs.
        Intent intent = new Intent(context, MaintestActivity.class);
        intent.putExtra("test", params);
        context.startActivity(intent);
    }

}
