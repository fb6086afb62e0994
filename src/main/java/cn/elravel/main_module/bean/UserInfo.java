/*
 * A process-wide holder for one user ID and one signature, written through setters; both stay null
 * until they are set.
 */
package cn.elravel.main_module.bean;

/**
 * IM 登录用户：用户id和签名
 */
public class UserInfo {

    /**
     * Created eagerly at class load; getInstance returns this same object.
     */
    private static final UserInfo instance = new UserInfo();

    private String userId;
    private String userSig;

    public static UserInfo getInstance() {
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
