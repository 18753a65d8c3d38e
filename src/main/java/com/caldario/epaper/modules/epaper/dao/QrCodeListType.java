package com.caldario.epaper.modules.epaper.dao;

import com.caldario.epaper.modules.scan.bean.QRCodeInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of a chapter's QR code file: a list of QRCodeInfo.
 */
final class QrCodeListType extends TypeToken<List<QRCodeInfo>> {
}
