package com.wellebex.zxing.enums;

/**
 * What CreateQrCodeTask draws for a text: a QR code, a bar code, or both in one picture.
 */
public enum QrCodeTypeEnum {
    CODE_QR("qr"), CODE_BAR("bar"), CODE_QR_AND_BAR("qrAndBar");

    private final String codeType;

    QrCodeTypeEnum(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeType() {
        return codeType;
    }

    /** The type whose code is given, or null. */
    public static QrCodeTypeEnum fromCodeType(String codeType) {
        for (QrCodeTypeEnum type : values()) {
            if (type.codeType.equals(codeType)) {
                return type;
            }
        }
        return null;
    }
}
