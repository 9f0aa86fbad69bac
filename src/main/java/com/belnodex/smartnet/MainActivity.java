package com.belnodex.smartnet;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.belnodex.smartnet.helper.PrefUtils;
import com.belnodex.smartnet.utils.BalanceCheck;

/**
 * Base of every screen: subclasses inflate their content into frameLayout, and the options menu
 * shows the balance stored in prefs "Balance" until the gateway answers BalanceCheck each time
 * the menu is built. supportInvalidateOptionsMenu() rebuilds it.
 */
public class MainActivity extends AppCompatActivity {

    protected FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frameLayout = new FrameLayout(this);
        setContentView(frameLayout);
    }

    /**
     * Shows a tab per title above a pager, kept in step both ways, and returns the pager.
     */
    protected ViewPager tabPager(String... titles) {
        getLayoutInflater().inflate(R.layout.tab_pager, frameLayout);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        return viewPager;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuItem balanceItem = menu.add(balanceTitle());
        balanceItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        new BalanceCheck(this, new BalanceCheck.getCurrentBalance() {
            @Override
            public void userCurrentBalance(double currentBalance) {
                balanceItem.setTitle(balanceTitle());
            }
        }).getbalance();
        return true;
    }

    private String balanceTitle() {
        return getString(R.string.Rs) + " " + PrefUtils.getFromPrefs(this, "Balance", "0");
    }
}
