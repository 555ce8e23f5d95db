package com.melrotra.ebs.personal.helpcenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A help item's list (nothing in the app opens it: started as the help centre's item would, with the item's id). */
@RunWith(RobolectricTestRunner.class)
public class HelpListActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void answeredListReplacesTheLoadingView() {
        // the help list is asked of the server's own address (NetUtils.HTTPURL_GETHELPLIST), the stand-in's "/"
        AppWalker.data(data.getRoot(), "/", "[{\"title\":\"账户与密码\",\"rows\":[]},{\"title\":\"订单与支付\",\"rows\":[]}]");
        AppWalker.backend().setDataDir(data.getRoot());
        Bundle bundle = new Bundle();
        bundle.putLong("id", 5);
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), HelpListActivity.class)
                .putExtra("bundle", bundle)).run("wait 1");
        assertFalse(app.describe(), app.texts().contains("正在加载数据，请稍候…"));
        ListView list = ((PullToRefreshListView) app.find("#ptrlv_listview")).getRefreshableView();
        assertEquals(2, list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
