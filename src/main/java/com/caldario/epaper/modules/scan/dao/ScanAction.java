package com.caldario.epaper.modules.scan.dao;

import com.caldario.epaper.util.AppConfig;

/**
 * URLs of the scan module; its actions are full URLs already.
 */
public class ScanAction extends AppConfig {
}
