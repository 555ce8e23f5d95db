package com.melrotra.ebs.personal;

/** A member as the backend answers it (MemberBean's JSON), for the personal-centre tests. */
public final class Members {
    private Members() {
    }

    /** A member with the real-name state given (0 none, 1 verified, 2 in review). */
    public static String member(int realName) {
        return "{\"id\":7,\"userName\":\"13800000000\",\"nickname\":\"老王\",\"accountBalance\":12.5,\"integralBalance\":300,"
                + "\"isRealCertification\":" + realName + ",\"type\":102401,\"msgNum\":3,\"telphone\":\"13800000000\","
                + "\"level\":\"V1\",\"memberLevel\":\"108201\",\"sex\":1,\"waitPayNum\":2,\"dealerName\":\"某物流公司\"}";
    }

    /** Logs in with the member, the personal-centre refresh answering the same unless a test set it, and opens the 我的 tab. */
    public static com.melrotra.ebs.AppWalker personalTab(java.io.File dir, String member) {
        if (!new java.io.File(dir, "personalCenter/getPersonalCenterInfo.json").exists()) {
            com.melrotra.ebs.AppWalker.data(dir, "/personalCenter/getPersonalCenterInfo", member);
        }
        com.melrotra.ebs.AppWalker app = com.melrotra.ebs.AppWalker.login(dir, member);
        // The first login of a test run can take longer than the one second login() waits.
        for (int i = 0; i < 10 && app.current() instanceof com.melrotra.ebs.login.LoginActivity; i++) {
            app.step("wait 1");
        }
        return app.run("tap 我的");
    }
}
