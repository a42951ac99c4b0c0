package com.brivania.platform.model;

/**
 * 账号状态要求退出(冷静期、封禁等)：code与message同LogoutModel
 */
public class UserExitModel extends LogoutModel {
}
