package com.wellebex.selfpay.v1.config;

/**
 * Names of the hospital's unpaid-fee type codes, for fees that come without a type name.
 */
public class SelfpayFeeTypeConfig {

    public static String getFeeType(Integer unpaidFeeType) {
        if (unpaidFeeType == null) {
            return "门诊费用";
        }
        switch (unpaidFeeType) {
            case 1:
                return "挂号费";
            case 2:
                return "诊疗费";
            case 3:
                return "检查费";
            case 4:
                return "检验费";
            case 5:
                return "药品费";
            default:
                return "门诊费用";
        }
    }
}
