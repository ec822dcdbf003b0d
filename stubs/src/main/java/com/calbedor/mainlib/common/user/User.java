package com.calbedor.mainlib.common.user;

/** Stand-in for mainlib's signed-in user. */
public class User {

    private final int mUserId;
    private final String mUserToken;
    private final String mMobilePhone;
    private final String mUserPicUrl;

    public User(int userId, String userToken, String mobilePhone, String userPicUrl) {
        mUserId = userId;
        mUserToken = userToken;
        mMobilePhone = mobilePhone;
        mUserPicUrl = userPicUrl;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public String getMobilePhone() {
        return mMobilePhone;
    }

    public String getUserPicUrl() {
        return mUserPicUrl;
    }
}
