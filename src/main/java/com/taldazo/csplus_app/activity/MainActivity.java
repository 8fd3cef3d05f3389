/*
 * Hosts four tab fragments in one frame. Each radio button's click calls switchTab with 1 to 4,
 * which hides every fragment made so far and then adds the chosen one on first use, or shows it
 * again, in a single transaction. Fragments are kept in fields, so a tab reuses its instance. Tabs
 * 1, 2 and 4 also start PlayService with state 5 while CsplusAppApplication.recordingPlaying is
 * set. A first back press shows a toast, and a press while exitPressed is set finishes the
 * activity.
 */
package com.taldazo.csplus_app.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.fragment.AppListFragment;
import com.taldazo.csplus_app.fragment.FaqFragment;
import com.taldazo.csplus_app.fragment.MainTabFragment;
import com.taldazo.csplus_app.fragment.ProfileFragment;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.service.PlayService;
import com.taldazo.csplus_app.widget.MyRadioButton;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

  private FragmentManager fragmentManager;
  private MainTabFragment mainTabFragment;
  private AppListFragment appListFragment;
  private FaqFragment faqFragment;
  private ProfileFragment profileFragment;

  private FrameLayout contentFrame;

  MyRadioButton chatTab;
  private MyRadioButton faqTab;
  private MyRadioButton appListTab;
  private MyRadioButton profileTab;

  /**
   * Hiding all fragments before adding or showing one leaves only the chosen tab visible. Any
   * number outside 1 to 4 commits a transaction that only hides.
   */
  private void switchTab(int tabNum) {
    // onDestroy sets fragmentManager to null, so it is fetched again when missing.
    if (fragmentManager == null) fragmentManager = getSupportFragmentManager();
    final FragmentTransaction transaction = fragmentManager.beginTransaction();
    hideAllFragments(transaction);
    switch (tabNum) {
      case 1:
        if (mainTabFragment == null) {
          mainTabFragment = new MainTabFragment();
          transaction.add(R.id.framelayout_main_content, mainTabFragment);
        } else {
          transaction.show(mainTabFragment);
        }
        startPlayService();
        break;
      case 2:
        if (faqFragment == null) {
          faqFragment = new FaqFragment(this, this);
          transaction.add(R.id.framelayout_main_content, faqFragment);
        } else {
          transaction.show(faqFragment);
        }
        startPlayService();
        break;
      case 3:
        if (appListFragment == null) {
          appListFragment = new AppListFragment();
          transaction.add(R.id.framelayout_main_content, appListFragment);
        } else {
          transaction.show(appListFragment);
        }
        // Tab 3 is the one tab that does not start PlayService.
        break;
      case 4:
        if (profileFragment == null) {
          profileFragment = new ProfileFragment();
          transaction.add(R.id.framelayout_main_content, profileFragment);
        } else {
          transaction.show(profileFragment);
        }
        startPlayService();
        break;
    }
    transaction.commit();
  }

  private void hideAllFragments(FragmentTransaction transaction) {
    if (appListFragment != null) transaction.hide(appListFragment);
    if (mainTabFragment != null) transaction.hide(mainTabFragment);
    if (faqFragment != null) transaction.hide(faqFragment);
    if (profileFragment != null) transaction.hide(profileFragment);
  }

  private void initViews() {
    contentFrame = (FrameLayout) findViewById(R.id.framelayout_main_content);
    chatTab = (MyRadioButton) findViewById(R.id.radio_button_main_to_chat);
    faqTab = (MyRadioButton) findViewById(R.id.radio_button_main_to_role);
    appListTab = (MyRadioButton) findViewById(R.id.radio_button_main_to_mine);
    profileTab = (MyRadioButton) findViewById(R.id.radio_button_main_to_setting);

    chatTab.setOnClickListener(this);
    faqTab.setOnClickListener(this);
    appListTab.setOnClickListener(this);
    profileTab.setOnClickListener(this);
  }

  private void startPlayService() {
    // The service is started only while the shared recordingPlaying flag is set, and it gets the
    // extra "state" 5.
    if (CsplusAppApplication.recordingPlaying) {
      final Intent intent = new Intent(this, PlayService.class);
      intent.putExtra("state", 5);
      startService(intent);
    }
  }

  /**
   * Set by the first back press. MainResetTimerTask, scheduled 2000 ms later, receives this
   * activity.
   */
  boolean exitPressed = false;

  @Override
  public void onBackKeyPressed() {
    if (!exitPressed) {
      Toast.makeText(MainActivity.this, "再次点击退出", Toast.LENGTH_SHORT).show();
      exitPressed = true;
      Timer timer = new Timer();
      TimerTask task = new MainResetTimerTask(this);
      timer.schedule(task, 2000);
    } else {
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.radio_button_main_to_chat:
        switchTab(1);
        break;
      case R.id.radio_button_main_to_role:
        switchTab(2);
        break;
      case R.id.radio_button_main_to_mine:
        switchTab(3);
        break;
      case R.id.radio_button_main_to_setting:
        switchTab(4);
        break;
    }
  }
  private MainAIFragmentReceiver chatReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    initViews();
    fragmentManager = getSupportFragmentManager();
    // Tab 1 is the tab shown on start.
    switchTab(1);

    // If no registration id is cached, it is read from JPush. If one is present afterwards, it is
    // bound through AgentManager. If it is still empty, JPush is asked again.
    String registrationId = CsplusAppApplication.registrationId;

    if (TextUtils.isEmpty(registrationId)) {
      CsplusAppApplication.registrationId = registrationId = JPushInterface.getRegistrationID(this);
    }

    if(TextUtils.isEmpty(CsplusAppApplication.registrationId)){
      CsplusAppApplication.registrationId = JPushInterface.getRegistrationID(this);
    }else {
      AgentManager.getInstance().bindToken(CsplusAppApplication.registrationId);
    }

    // Listens for "intoAIFragment" broadcasts until onDestroy unregisters this same receiver.
    chatReceiver = new MainAIFragmentReceiver(this);
    IntentFilter intentFilter = new IntentFilter("intoAIFragment");
    this.registerReceiver(chatReceiver, intentFilter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    fragmentManager = null;
    this.unregisterReceiver(chatReceiver);
  }
  @Override
  protected void onResume() {
    super.onResume();
  }

}
