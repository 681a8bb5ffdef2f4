/* Stand-in for UC's game SDK (not to be had here): what a pay asks for. */
package cn.uc.gamesdk.info;

public class PaymentInfo {
    private String mCustomInfo;
    private int mServerId;
    private String mRoleId;
    private String mRoleName;
    private String mGrade;
    private float mAmount;

    public void setCustomInfo(String customInfo) {
        mCustomInfo = customInfo;
    }

    public void setServerId(int serverId) {
        mServerId = serverId;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    public void setGrade(String grade) {
        mGrade = grade;
    }

    public float getAmount() {
        return mAmount;
    }

    public void setAmount(float amount) {
        mAmount = amount;
    }

    @Override
    public String toString() {
        return "PaymentInfo{amount=" + mAmount + ", customInfo=" + mCustomInfo + ", serverId=" + mServerId
                + ", roleId=" + mRoleId + ", roleName=" + mRoleName + ", grade=" + mGrade + "}";
    }
}
