package org.selmetro.oa.util;

/**
 * description：审核工具类
 */
public class ExaminationHelper {
}
