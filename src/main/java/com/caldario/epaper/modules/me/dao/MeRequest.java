/*
 * Builds and queues the server calls of the "me" module: school and user info, study and homework
 * records, trial and paid services, password checks, classes, login tokens, registration and
 * feedback logs. Each public static method fills a new string map with its own fields and the two
 * routing keys. It wraps a Volley error listener and a result callback into an HttpRequest, or
 * into a JsonRequest for feedback, then sets how the reply should be parsed and hands the request
 * to RequestManager. EApplication.readyState is the only outside state read, and only
 * getUserInfoBase and updateUserInfo read it. getListenWorkCorrect alone parses the raw reply text
 * itself instead of asking for a typed result.
 */
package com.caldario.epaper.modules.me.dao;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.bean.LoginTokenInfo;
import com.caldario.epaper.bean.RegistUser;
import com.caldario.epaper.modules.epaper.dao.JsonRequest;
import com.caldario.epaper.modules.me.bean.SchoolDetail;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.bean.DoWorkReport;
import com.caldario.epaper.modules.me.bean.ExperimentService;
import com.caldario.epaper.modules.me.bean.Service;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.modules.me.bean.ServicePriceInfo;
import com.caldario.epaper.modules.epaper.bean.BasePaging;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.me.bean.WrongQuestion;
import com.caldario.epaper.util.ApiUrls;
import com.caldario.libs.utils.StringUtils;
import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.bean.UserInfoBase;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.utils.RequestManager;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request builders for the "me" module. Each call puts the routing keys REQUEST_MODULES
 * (always MeAction's class name) and REQUEST_ACTION into the parameter map and adds its own
 * fields. It then queues the request on the shared RequestManager. Nothing is returned, and
 * results arrive only through the BaseCallback. A reply counts as success only when both ret and
 * errcode are 0. Otherwise failed gets errcode, not ret, so a reply with ret non-zero and errcode
 * 0 reaches failed with code 0. Every callBack must be non-null, because each network error
 * listener calls it without a check, even where the other paths test for null.
 */
public class MeRequest {

    /**
     * 获取用户学校信息
     */
    public static void getSchoolInfo(final BaseCallback callBack) {
        // Each call builds its own map, so parameters from one call never leak into another; for
        // this call the routing keys are the whole request.
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION",
                MeAction.ACTION_GET_SCHOOL_INFO);
        // Volley calls this listener on transport or HTTP-level failure, and it forwards the
        // VolleyError object itself, so the caller's failed(VolleyError) overload runs rather than
        // the code-and-message one.
        HttpRequest request = new HttpRequest(params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object data, int ret, int errcode, String errdesc) {
                // Both codes must be 0 for success; for example ret 0 with errcode 5 goes to
                // failed(5, errdesc) and the parsed data is dropped.
                if ((ret == 0) && (errcode == 0)) {
                    if (callBack != null) {
                        callBack.success(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });

        // Set before the response type so that, together, they tell the request how to turn the
        // reply into the object handed to success.
        request.setResponseDataType(2);
        // The anonymous TypeToken subclass keeps the full List<SchoolDetail> type at runtime,
        // which a class literal cannot express, so the data is read as a list rather than as one
        // object. The other list calls below use the same pattern.
        TypeToken<List<SchoolDetail>> type = new TypeToken<List<SchoolDetail>>() {
        };
        request.setResponseType(type.getType());

        // Adding to the queue is the last step, so every parsing setting above is already in place
        // when the queue can start on the request.
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 用户获取基本信息
     */
    public static void getUserInfoBase(final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", MeAction.class.getName());
        // readyState 0 picks the _CALDARIO variant of the action, and any other value picks the
        // plain one. updateUserInfo makes the same switch, so the two should change together.
        if (EApplication.readyState == 0) {
            params.put("REQUEST_ACTION", MeAction.ACTION_GET_USER_INFO_BASE_CALDARIO);
        } else {
            params.put("REQUEST_ACTION", MeAction.ACTION_GET_USER_INFO_BASE);
        }
        HttpRequest request = new HttpRequest(params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object data, int ret, int errcode, String errdesc) {
                if ((ret == 0) && (errcode == 0)) {
                    if (callBack != null) {
                        callBack.success(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });
        request.setResponseDataType(2);
        // The reply is a single UserInfoBase object rather than a list, so a plain class literal
        // is enough here and no TypeToken is needed.
        request.setResponseClazz(UserInfoBase.class);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 获取学习记录
     *
     * @param brandId
     * @param isOnline
     */
    public static void getMyStudyRecord(int brandId, int isOnline, int page,
                                        int pageSize, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION",
                MeAction.ACTION_GET_MY_STUDY_RECORD);
        // brandId and isOnline go out under their own names. page and pageSize are sent as
        // decimal strings with no range check.
        params.put("brandId", brandId + "");
        params.put("isOnline", isOnline + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");

        HttpRequest request = new HttpRequest(params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object data, int ret, int errcode, String errdesc) {
                if ((ret == 0) && (errcode == 0)) {
                    if (callBack != null) {
                        callBack.success(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });
        request.setResponseDataType(2);
        // Paged reply: the caller receives the whole BasePaging<Answer> object, not a bare list of
        // answers.
        TypeToken<BasePaging<Answer>> typeToken = new TypeToken<BasePaging<Answer>>() {
        };
        request.setResponseType(typeToken.getType());
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 获取做作业记录
     *
     * @param brandId
     * @param moduleIds
     * @param callBack
     */
    public static void getDoWorkReport(int brandId, String moduleIds, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION",
                MeAction.ACTION_DOWORK_REPORT);
        params.put("brandId", brandId + "");
        // moduleIds is passed on exactly as given, with no encoding or splitting; a null moduleIds
        // is stored as a null map value, which HashMap allows.
        params.put("moduleIds", moduleIds);

        HttpRequest request = new HttpRequest(params,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.failed(error);
                    }
                },
                new BaseRequest.ResponseCallback() {

                    // This call tests callBack on no path, so every outcome, success included,
                    // calls it directly.
                    @Override
                    public void success(Object data, int ret, int errcode, String errdesc) {
                        if ((ret == 0) && (errcode == 0)) {
                            callBack.success(data);
                        } else {
                            callBack.failed(errcode, errdesc);
                        }
                    }

                    @Override
                    public void error(int errorType, String errMsg) {
                        callBack.failed(errorType, errMsg);
                    }

                });
        request.setResponseDataType(2);
        // Parsed as List<DoWorkReport> through the same TypeToken pattern.
        TypeToken<List<DoWorkReport>> typeToken = new TypeToken<List<DoWorkReport>>() {
        };
        request.setResponseType(typeToken.getType());
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 获取作业批改结果，返回原始响应中的 data 字段
     *
     * @param doworkId
     * @param callBack
     */
    public static void getListenWorkCorrect(String doworkId, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION",
                MeAction.ACTION_GET_LISTEN_WORK_CORRECT);
        params.put("doworkId", doworkId);

        // No response data type or class is set on this request, and the callback below overrides
        // the single-String success, so the reply is parsed by hand.
        HttpRequest request = new HttpRequest(params, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {

            // Reads ret and errcode from the raw JSON text; getInt throws JSONException when
            // either key is missing or not numeric, which leads to the catch below.
            @Override
            public void success(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    int ret = json.getInt("ret");
                    int errcode = json.getInt("errcode");
                    if (ret == 0 && errcode == 0) {
                        // getString turns the data member into text, so a nested object or array
                        // reaches the caller as its JSON string, not as a bean; a missing data key
                        // throws and goes to the catch.
                        String payload = json.getString("data");
                        callBack.success(payload);
                    } else {
                        // On a non-zero code the message is the whole raw body, not an errdesc
                        // field; for example a body whose errcode is 3 gives failed(3, that whole
                        // body text).
                        callBack.failed(errcode, data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Every parse failure, including a missing ret, errcode or data key, ends as
                    // failed(-1, ""), so -1 with an empty message stands for an unreadable reply.
                    callBack.failed(-1, "");
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                callBack.failed(errorType, errMsg);
            }

        });
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 开通试用业务
     */
    public static void openExperiment(long uId, int sTypeId, int versionType, int num, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION", MeAction.ACTION_OPEN_EXPERIMENT);
        // The long uId goes out under the key userId as decimal text, for example 123L becomes
        // "123".
        params.put("userId", uId + "");
        params.put("serviceTypeId", sTypeId + "");
        params.put("versionType", versionType + "");
        // num is sent as given, with no check for zero or negative values.
        params.put("num", num + "");
        HttpRequest request = new HttpRequest(params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object data, int ret, int errcode, String errdesc) {
                if (ret == 0 && errcode == 0) {
                    if (callBack != null) {
                        callBack.success(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {

                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });
        request.setResponseDataType(2);
        // A successful trial opening yields one ExperimentService object.
        request.setResponseClazz(ExperimentService.class);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 查询服务状态
     *
     * @param bId  brandId
     * @param uIds 用户id
     */
    public static void serviceState(int bId, long uIds, int stType, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION", MeAction.ACTION_SERVICE_STATE);
        // uIds is a single long despite the plural key; its decimal string is the whole value, for
        // example 42 gives "42".
        params.put("uIds", uIds + "");
        params.put("serviceTypeId", stType + "");
        params.put("brandId", bId + "");
        HttpRequest request = new HttpRequest(params, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {

            // No null tests on this path: success and failure go straight to callBack.
            @Override
            public void success(Object data, int ret, int errcode, String errdesc) {
                if ((ret == 0) && (errcode == 0)) {
                    callBack.success(data);
                } else {
                    callBack.failed(errcode, errdesc);
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                callBack.failed(errorType, errMsg);
            }

        });
        request.setResponseDataType(2);
        // The reply is read as List<ServiceDetail>, even though only one user id is sent.
        TypeToken<List<ServiceDetail>> typeToken = new TypeToken<List<ServiceDetail>>() {
        };
        request.setResponseType(typeToken.getType());
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 获取服务价格
     *
     * @param sTypeId     服务项目
     * @param versionType 版本类型
     */
    public static void getServicePirce(int sTypeId, int versionType, final BaseCallback callBack) {

        Map<String, String> params = new HashMap<>();
        // HashMap ignores insertion order, so putting REQUEST_ACTION before REQUEST_MODULES has
        // the same effect as the order used elsewhere.
        params.put("REQUEST_ACTION", MeAction.GET_GET_SERVICE_PIRCE);
        params.put("REQUEST_MODULES", MeAction.class.getName());
        // String.valueOf(int) gives the same text as the int + "" form used elsewhere; note that
        // the key here is sTypeId, not serviceTypeId as in openExperiment and serviceState.
        params.put("sTypeId", String.valueOf(sTypeId));
        params.put("versionType", String.valueOf(versionType));
        HttpRequest request = new HttpRequest(params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object data, int ret, int errcode, String errdesc) {
                if ((ret == 0) && (errcode == 0)) {
                    if (callBack != null) {
                        callBack.success(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });

        request.setResponseDataType(2);
        // Price options come back as List<ServicePriceInfo>.
        TypeToken<List<ServicePriceInfo>> typeToken = new TypeToken<List<ServicePriceInfo>>() {
        };
        request.setResponseType(typeToken.getType());
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 获取服务列表
     *
     * @param uId 用户id
     * @param sId
     */
    public static void getServices(int uId, int sId, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION",
                MeAction.ACTION_GET_SERVICE_LIST);
        // Both ids are ints here, while openExperiment and serviceState take the user id as a
        // long, so a caller holding a long id must narrow it before calling.
        params.put("uId", uId + "");
        params.put("sId", sId + "");

        HttpRequest request = new HttpRequest(params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object data, int ret, int errcode, String errdesc) {
                if ((ret == 0) && (errcode == 0)) {
                    if (callBack != null) {
                        callBack.success(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });
        request.setResponseDataType(2);
        TypeToken<List<Service>> typeToken = new TypeToken<List<Service>>() {
        };
        request.setResponseType(typeToken.getType());
        RequestManager.getInstance().addRequest(request);

    }

    /**
     * 修改密码
     *
     * @param oldPwd  老密码
     * @param newPwd  新密码
     * @param callBack
     */
    public static void modifyPossword(String oldPwd, String newPwd,
                                      final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        // Both passwords go into the map exactly as given, with no encoding in this method, unlike
        // getUserToken, which URL-encodes its password.
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);

        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION", MeAction.ACTION_MODIFY_PWD);

        // Unlike verifyPossword, this is sent as a POST.
        HttpRequest request = new HttpRequest(Request.Method.POST, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object data, int ret, int errcode, String errdesc) {
                if ((ret == 0) && (errcode == 0)) {
                    if (callBack != null) {
                        callBack.success(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });
        request.setResponseDataType(2);
        // On success the callback receives the reply data parsed as an Integer.
        request.setResponseClazz(Integer.class);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 校验密码
     *
     * @param pwd      密码
     * @param callBack
     */
    public static void verifyPossword(String pwd, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        // pwd is the only field besides the routing keys; no HTTP method is passed to the
        // constructor below, so HttpRequest's default applies.
        params.put("pwd", pwd);

        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION", MeAction.ACTION_VERIFY_PWD);

        HttpRequest request = new HttpRequest(params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object data, int ret, int errcode, String errdesc) {
                if ((ret == 0) && (errcode == 0)) {
                    if (callBack != null) {
                        callBack.success(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });
        request.setResponseDataType(2);
        // Integer reply, as in modifyPossword.
        request.setResponseClazz(Integer.class);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 获取错题列表
     *
     * @param doWorkId
     * @param callBack
     */
    public static void getMyWrongQuestion(String doWorkId,
                                          final BaseCallback callBack) {
        Map<String, String> params = new HashMap<String, String>();
        // The key is doWorkId with a capital W, while getListenWorkCorrect sends doworkId; each
        // must keep the spelling its action expects.
        params.put("doWorkId", doWorkId);
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION", MeAction.ACTION_GET_WRONG_QUESTON);
        HttpRequest request = new HttpRequest(params,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.failed(error);
                    }
                }, new BaseRequest.ResponseCallback() {

            @Override
            public void success(Object data, int ret, int errcode, String errdesc) {
                if ((ret == 0) && (errcode == 0)) {
                    callBack.success(data);
                } else {
                    callBack.failed(errcode, errdesc);
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                callBack.failed(errorType, errMsg);
            }

        });
        request.setResponseDataType(2);
        // Parsed as List<WrongQuestion>.
        TypeToken<List<WrongQuestion>> typeToken = new TypeToken<List<WrongQuestion>>() {
        };
        request.setResponseType(typeToken.getType());
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 修改头像
     *
     * @param path     头像路径
     * @param callBack
     */
    public static void updateUserInfo(String path, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", MeAction.class.getName());
        // Same readyState switch as getUserInfoBase: 0 selects the _CALDARIO action.
        if (EApplication.readyState == 0) {
            params.put("REQUEST_ACTION", MeAction.ACTION_POST_UPDATE_USER_INFO_CALDARIO);
        } else {
            params.put("REQUEST_ACTION", MeAction.ACTION_POST_UPDATE_USER_INFO);
        }
        // path is sent as the avatar value exactly as given; this method sends only that string
        // and no file content.
        params.put("avatar", path);
        HttpRequest request = new HttpRequest(params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object result, int ret, int errcode, String errdesc) {
                if (ret == 0 && errcode == 0) {
                    if (callBack != null) {
                        callBack.success(result);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });
        // No class or type follows the data type here, so no bean is named for the reply and
        // success gets whatever the request produces without one.
        request.setResponseDataType(2);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 修改姓名: the new real name goes to the user-info action as realName.
     */
    public static void updateUserName(String realName, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", MeAction.class.getName());
        // Always the _CALDARIO action, with no readyState check, unlike updateUserInfo, which
        // switches on readyState for the same kind of update.
        params.put("REQUEST_ACTION", MeAction.ACTION_POST_UPDATE_USER_INFO_CALDARIO);
        params.put("realName", realName);
        // Sent as POST, while updateUserInfo passes no method and so takes HttpRequest's default.
        HttpRequest request = new HttpRequest(Request.Method.POST, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object result, int ret, int errcode, String errdesc) {
                if (ret == 0 && errcode == 0) {
                    callBack.success(result);
                } else {
                    callBack.failed(errcode, errdesc);
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                callBack.failed(errorType, errMsg);
            }
        });
        request.setResponseDataType(2);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 加入班级
     *
     * @param brandId
     * @param applyCode
     * @param callBack
     */
    public static void joinClassByApplyCode(int brandId, String applyCode,
                                            final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        // The invite code goes out under _applyCode with a leading underscore, while
        // getClassInfoByApplyCode sends it as applyCode.
        params.put("_applyCode", applyCode);
        params.put("brandId", brandId + "");
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION", MeAction.ACTION_JOIN_CLASS);
        HttpRequest request = new HttpRequest(params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object result, int ret, int errcode, String errdesc) {
                if (ret == 0 && errcode == 0) {
                    if (callBack != null) {
                        callBack.success(result);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });
        request.setResponseDataType(2);
        // A successful join yields one Clazz object.
        request.setResponseClazz(Clazz.class);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 获取班级列表
     *
     * @param brandId
     * @param callBack
     */
    public static void getClassList(int brandId, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        // version is the fixed text "3" on every class-list request; callers cannot change it.
        params.put("version", "3");
        params.put("brandId", brandId + "");
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION",
                MeAction.ACTION_GET_CLASS_LIST);
        HttpRequest request = new HttpRequest(params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.failed(error);
                    }
                },
                new BaseRequest.ResponseCallback() {
                    @Override
                    public void success(Object result, int ret, int errcode, String errdesc) {
                        if (ret == 0 && errcode == 0) {
                            if (callBack != null) {
                                callBack.success(result);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.failed(errcode, errdesc);
                            }
                        }
                    }

                    @Override
                    public void error(int errorType, String errMsg) {
                        if (callBack != null) {
                            callBack.failed(errorType, errMsg);
                        }
                    }
                });
        request.setResponseDataType(2);
        // Parsed as List<Clazz>, one entry per class in the reply.
        TypeToken<List<Clazz>> typeToken = new TypeToken<List<Clazz>>() {
        };
        request.setResponseType(typeToken.getType());
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 根据邀请码查询班级信息
     *
     * @param brandId
     * @param applyCode
     * @param callBack
     */
    public static void getClassInfoByApplyCode(int brandId, String applyCode,
                                               final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION",
                MeAction.ACTION_GET_CLASS_INFO);
        params.put("brandId", brandId + "");
        // _cId is the fixed text "0" (0 + ""); only brandId and applyCode vary between calls.
        params.put("_cId", 0 + "");
        params.put("applyCode", applyCode);
        HttpRequest request = new HttpRequest(params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.failed(error);
                    }
                },
                new BaseRequest.ResponseCallback() {
                    @Override
                    public void success(Object result, int ret, int errcode, String errdesc) {
                        if (ret == 0 && errcode == 0) {
                            if (callBack != null) {
                                callBack.success(result);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.failed(errcode, errdesc);
                            }
                        }
                    }

                    @Override
                    public void error(int errorType, String errMsg) {
                        if (callBack != null) {
                            callBack.failed(errorType, errMsg);
                        }
                    }

                });
        request.setResponseDataType(2);
        // The class found by code comes back as one Clazz, the same type joinClassByApplyCode
        // returns.
        request.setResponseClazz(Clazz.class);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 用账号密码获取token
     *
     * @param loginName    用户登录账号
     * @param loginPwd     登录密码
     * @param clientId
     * @param clientSecret
     * @param callBack
     */
    public static void getUserToken(String loginName, String loginPwd, String clientId,
                                    String clientSecret, int versionCode, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_ACTION", MeAction.ACTION_GET_USER_TOKEN);
        params.put("REQUEST_MODULES", MeAction.class.getName());
        // grant_type "password" with a client id and secret follows the OAuth 2.0 resource-owner
        // password form; scope and oauth_version are fixed strings.
        params.put("grant_type", "password");
        params.put("client_secret", clientSecret);
        params.put("username", loginName);
        // Only the password is URL-encoded, with the one-argument URLEncoder.encode that uses the
        // platform default charset; for example "a b&c" becomes "a+b%26c". loginName and
        // clientSecret go in unencoded.
        params.put("password", URLEncoder.encode(loginPwd));
        params.put("client_id", clientId);
        params.put("scope", "all");
        params.put("oauth_version", "2.0");
        // termtype carries the caller's versionCode as decimal text, for example 7 gives "7".
        params.put("termtype", versionCode + "");

        // Passes false as the first constructor argument, as the two other token calls do; the
        // other calls in this class use constructors without that argument.
        HttpRequest request = new HttpRequest(false, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object result, int ret, int errcode, String errdesc) {
                if (ret == 0 && errcode == 0) {
                    if (callBack != null) {
                        callBack.success(result);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });
        request.setResponseDataType(2);
        // On success the callback receives a LoginTokenInfo.
        request.setResponseClazz(LoginTokenInfo.class);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * @param appid
     * @param code
     * @param callBack
     */
    public static void getTokenByCode(String appid, String code, String svrtype, int flag, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        // The client id and secret come from ApiUrls constants rather than from arguments, unlike
        // getUserToken.
        params.put("client_secret", ApiUrls.CLIENT_SECRET);
        params.put("client_id", ApiUrls.CLIENT_ID);
        params.put("scope", "all");
        params.put("oauth_version", "2.0");
        // termtype is the fixed text "5" here, not a version code as in getUserToken.
        params.put("termtype", "5");
        params.put("appid", appid);
        params.put("code", code);
        // svrtype is put even when null or empty, unlike getTokenByOpenId, which skips an empty
        // svrtype.
        params.put("svrtype", svrtype);
        // flag is added only when non-zero, so a flag of 0 produces the same request as leaving it
        // out.
        if (flag != 0) {
            params.put("flag", String.valueOf(flag));
        }
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION", MeAction.ACTION_GET_TOKEN_BY_CODE);

        HttpRequest request = new HttpRequest(false, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object result, int ret, int errcode, String errdesc) {
                if ((ret == 0) && (errcode == 0)) {
                    if (callBack != null) {
                        callBack.success(result);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });
        request.setResponseDataType(2);
        // Same LoginTokenInfo reply type as the other two token calls, so callers can treat all
        // three token results alike.
        request.setResponseClazz(LoginTokenInfo.class);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * @param appid
     * @param openid
     * @param callBack
     */
    public static void getTokenByOpenId(String appid, String openid, String access_token, String expires_in, String refresh_token, String svrtype, final BaseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("client_secret", ApiUrls.CLIENT_SECRET);
        params.put("client_id", ApiUrls.CLIENT_ID);
        params.put("scope", "all");
        params.put("oauth_version", "2.0");
        params.put("termtype", "5");
        params.put("appid", appid);
        params.put("openid", openid);
        // access_token and expires_in are put without any check, even when empty or null, while
        // refresh_token and svrtype below are skipped when TextUtils.isEmpty reports null or zero
        // length.
        params.put("access_token", access_token);
        params.put("expires_in", expires_in);
        if (!TextUtils.isEmpty(refresh_token))
            params.put("refresh_token", refresh_token);
        if (!TextUtils.isEmpty(svrtype)) {
            params.put("svrtype", svrtype);
        }
        params.put("REQUEST_MODULES", MeAction.class.getName());
        params.put("REQUEST_ACTION", MeAction.ACTION_GET_TOKEN_BY_OPENID);

        HttpRequest request = new HttpRequest(false, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object result, int ret, int errcode, String errdesc) {
                if (ret == 0 && errcode == 0) {
                    if (callBack != null) {
                        callBack.success(result);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }
            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });
        request.setResponseDataType(2);
        // On success the callback receives a LoginTokenInfo, as with the other token calls.
        request.setResponseClazz(LoginTokenInfo.class);
        RequestManager.getInstance().addRequest(request);
    }


    /**
     * register user
     *
     * @param realName  用户真实名称
     * @param sex       性别sex
     * @param passWd    密码
     * @param callBack
     */
    public static void registerUser(String realName, String sex, String passWd, final BaseCallback callBack) {
        final Map<String, String> params = new HashMap<>();
        // realName is URL-encoded for the parameter, but the raw name feeds the code below; for
        // example "Li Ming" is sent as Li+Ming while the hash input holds "Li Ming".
        params.put("realName", URLEncoder.encode(realName));
        params.put("sex", sex);
        params.put("passWd", passWd);
        String secrect = "_REGISTER_SECRET_PLACEHOLDER";
        // code is MD5 applied twice: the fields are joined with underscores, the secret is
        // appended with no separator, and the result is hashed, then hashed again. For example
        // realName A, sex 1 and passWd p give "A_1_p" followed by the secret. Any change to field
        // order, separators or encoding here changes code.
        String code = StringUtils.md5(StringUtils.md5(realName + "_" + sex + "_" + passWd + secrect));
        params.put("code", code);
        // REQUEST_ACTION holds a full URL here rather than a MeAction constant, yet it is still
        // routed through the same module key.
        params.put("REQUEST_ACTION", "http://passport.service.example/Register/RegisterUser");
        params.put("REQUEST_MODULES", MeAction.class.getName());
        HttpRequest request = new HttpRequest(Request.Method.POST, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object result, int ret, int errcode, String errdesc) {
                if (ret == 0 && errcode == 0) {
                    if (callBack != null) {
                        callBack.success(result);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }
            @Override
            public void error(int errorType, String errMsg) {
                if (callBack != null) {
                    callBack.failed(errorType, errMsg);
                }
            }
        });
        request.setResponseDataType(2);
        // A successful registration yields one RegistUser object.
        request.setResponseClazz(RegistUser.class);
        RequestManager.getInstance().addRequest(request);
    }


    /**
     * Sends a feedback log as a JSON POST body through JsonRequest; mobile goes out as
     * phoneVersion and imgUrls as remark.
     */
    public static void addFeedbackLog(int brandId, String appVer, String mobile, String osVer
            , String networkType, int errorType, String logDesc, String imgUrls, final BaseCallback callBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("brandId", brandId + "");
        map.put("appVersion", appVer);
        map.put("phoneVersion", mobile);
        map.put("osVersion", osVer);
        map.put("netWorkType", networkType);
        // errorType here is a caller-chosen log field sent as decimal text; it is separate from
        // the errorType the error callback below receives.
        map.put("errorType", errorType + "");
        map.put("logDesc", logDesc);
        map.put("remark", imgUrls);
        // the body is the JSON of the log fields only, built before the routing keys are added
        final String json = new JSONObject(map).toString();
        map.put("REQUEST_MODULES", MeAction.class.getName());
        map.put("REQUEST_ACTION", "http://eapi.service.example/v5/userlogs/addLog");
        // The map given to JsonRequest includes the routing keys, while the body that getBody
        // returns holds only the log fields.
        JsonRequest request = new JsonRequest(Request.Method.POST, map, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.failed(error);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object data, int ret, int errcode, String errdesc) {
                if (ret == 0 && errcode == 0) {
                    if (callBack != null) {
                        callBack.success(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(errcode, errdesc);
                    }
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                // This error path calls callBack with no null test, while the success path tests
                // for null.
                callBack.failed(errorType, errMsg);

            }

        }) {
            // This override makes json the whole request body. String.getBytes() with no
            // argument uses the platform default charset.
            @Override
            public byte[] getBody() {
                return json.getBytes();
            }
        };
        request.setResponseDataType(2);
        // On success the callback receives the reply parsed as an Integer.
        request.setResponseClazz(Integer.class);
        RequestManager.getInstance().addRequest(request);
    }
}
