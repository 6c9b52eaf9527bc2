/*
 * Declares the server calls used by the xsb_mine screens as an annotated interface. Each method's
 * GET or POST annotation gives its path, and the parameter object carries the request fields. Each
 * method returns a BaseTask whose result is the reply wrapped in RT. Paged lists take a
 * MinePageRequest, and methods without a parameter send no request object.
 */
package com.pribevan.xsb_mine.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.request.ReportNewsRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.response.InvitationSwitchResponse;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineAccountDetailsResponse;
import com.pribevan.xsb_mine.response.MineActivityResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;

/**
 * Eighteen calls: nine GET and nine POST. The five paged lists are favourites, favourite
 * activities, comments, the dynamic list and notices, and getCommentList and getDynamicList share
 * MineCommentResponse. Every POST except updateRefCode answers with a plain BaseResponse. Only
 * getFunctionSwitches and getAccountDetails carry MvpNetIsCache, both with CacheMode.AFTER.
 */
public interface MineApi {

    /**
     * 意见反馈
     */
    @POST("account/add_suggest")
    BaseTask<RT<BaseResponse>> addSuggestion(SubmitRequest request);

    /**
     * 我要爆料
     */
    @POST("account/add_revelation")
    BaseTask<RT<BaseResponse>> addRevelation(ReportNewsRequest request);

    /**
     * 我的收藏
     */
    @GET("favorite/collect_list")
    BaseTask<RT<MineFavouriteResponse>> getFavouriteList(MinePageRequest request);

    /**
     * 我的活动
     */
    @GET("favorite/collect_activity_list")
    BaseTask<RT<MineActivityResponse>> getFavouriteActivityList(MinePageRequest request);

    /**
     * 收藏或取消收藏
     */
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collectFavourite(MineFavouriteRequest request);

    /**
     * 我的评论
     */
    @GET("account_comment/comment_list")
    BaseTask<RT<MineCommentResponse>> getCommentList(MinePageRequest request);

    /**
     * 删除评论
     */
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteComment(DeleteCommentRequest request);

    /**
     * 点赞评论
     */
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> likeComment(ZanCommentRequest request);


    /**
     * 修改用户昵称
     */
    @POST("account/update_nick_name")
    BaseTask<RT<BaseResponse>> updateNickname(NicknameRequest request);

    /**
     * 修改用户头像
     */
    @POST("account/update_portrait")
    BaseTask<RT<BaseResponse>> updatePortrait(AvatarRequest request);

    /**
     * 获取官方头像列表
     */
    @GET("account/portrait_list")
    BaseTask<RT<AvatarListResponse>> getAvatarList();

    /**
     * app功能开关查询
     */
    @GET("app_feature_switch/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<FunctionSwitcherResponse>> getFunctionSwitches();

    /**
     * 账户详情
     */
    @GET("user_mumber/account_detail")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineAccountDetailsResponse>> getAccountDetails();

    /**
     * 获取评论列表
     */
    @GET("account_dynamic/dynamic_list")
    BaseTask<RT<MineCommentResponse>> getDynamicList(MinePageRequest request);
    /**
     * 获取消息列表
     */
    @GET("account_dynamic/dynamic_notice")
    BaseTask<RT<MessageResponse>> getDynamicNotice(MinePageRequest request);
    /**
     * 删除消息
     */
    @POST("account_dynamic/delete")
    BaseTask<RT<BaseResponse>> deleteMessage(DeleteMessageRequest request);
    /**
     * 查询首次邀请码弹窗
     */
    @GET("zbtxz/first_login")
    BaseTask<RT<InvitationSwitchResponse>> getInvitationSwitch();
    /**
     * 我的邀请码：提交
     */
    @POST("account/update_ref_code")
    BaseTask<RT<InvitationCodeResponse>> updateRefCode(InvitationCodeRequest request);

}
