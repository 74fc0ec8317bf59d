/*
 * Declares a native bridge: a NetCore instance exposes external functions whose bodies live in
 * shared libraries, loaded once when the class is initialized. The functions fall into families
 * sharing a two-letter prefix. Each family has an OpenHandle call returning a Long, a SetCallBack
 * call taking an arbitrary object, and a CloseHandle call. Every call other than an OpenHandle
 * takes a Long as its first argument. Data goes out as strings or byte arrays, usually paired with
 * an explicit Int length, and results come back as Int, Long or Boolean values that native code
 * alone defines. The companion's Int constants are plain codes for callers, and no signature here
 * is typed by them.
 */
package com.seldeto.api

/**
 * Thin JNI binding. Each external fun links to a native symbol built from the package, class and
 * method name, such as Java_com_seldeto_api_NetCore_NMInit. Renaming a method, the class or the
 * package breaks that link, and so does a shrinker renaming them. The failure comes as
 * UnsatisfiedLinkError on the first call, not when the library loads. These are instance members,
 * so a NetCore object is needed to call any of them.
 */
class NetCore {
    /**
     * Kotlin initializes a companion object when its enclosing class is loaded, so the init block
     * below runs once, no later than the first NetCore construction. The const vals are inlined
     * into callers at compile time, so reading one never triggers that load.
     */
    companion object {
        /**
         * These values are not contiguous (0, 4, 5, 45), so they cannot be used as a range or as
         * array indexes. Any Int is accepted wherever they are used, because no parameter here is
         * typed by them.
         */
        const val NET_CORE_LOCAL = 0;
        const val NET_CORE_XML = 4;
        const val NET_CORE_TAP = 5;
        const val NET_CORE_AUTO = 45;

        /**
         * The animation codes run from 0 to 13 without gaps. Value 0 is also NET_CORE_LOCAL and
         * VIDEO_WAIT, so a bare Int of 0 does not say which group it came from; the caller has to
         * know the context.
         */
        const val NET_CORE_ANIM_STOP = 0;//停止状态
        const val NET_CORE_ANIM_EXPAND = 1;//展开
        const val NET_CORE_ANIM_CIRCLE = 2;//展开后的圆形
        const val NET_CORE_ANIM_SMALL = 3;
        const val NET_CORE_ANIM_SMALL_RECOVER = 4;
        const val NET_CORE_ANIM_ROTATE = 5;//自转
        const val NET_CORE_ANIM_ROTATE_ING = 6;//自转
        const val NET_CORE_ANIM_MOVE = 7;//移动
        const val NET_CORE_ANIM_ZOOM = 8;//缩放
        const val NET_CORE_ANIM_MULTI_STOP = 9;//停止状态
        const val NET_CORE_ANIM_INIT_CIRCLE = 10;
        const val NET_CORE_ANIM_INIT_POSITION = 11;
        const val NET_CORE_ANIM_INIT_ROTATE = 12;
        const val NET_CORE_ANIM_INIT_MODE = 13;

        /**
         * Codes 15 to 17 collide with no other constant in this companion, so each can be told
         * apart by value alone.
         */
        const val NET_CORE_CALLBACK_UP_START = 15;
        const val NET_CORE_CALLBACK_UP_PER = 16;
        const val NET_CORE_CALLBACK_UP_END = 17;

        /**
         * This group has gaps: 2 and 5 are not defined here. A loop from VIDEO_WAIT to
         * VIDEO_FILE_END would step through values that have no name.
         */
        const val VIDEO_WAIT = 0;
        const val VIDEO_PLAYING = 1;
        const val VIDEO_TIME_START = 3;
        const val VIDEO_TIME_END = 4;
        const val VIDEO_TIME_NOW = 6;
        const val VIDEO_FILE_END = 7;

        /**
         * Libraries load one at a time in the order listed, and each name maps to a platform file
         * name, such as libRtc.so on Android. If any load fails, it throws UnsatisfiedLinkError
         * out of class initialization and the later libraries are never loaded. Because that is an
         * Error rather than an Exception, it propagates as is. Every later use of NetCore then
         * throws NoClassDefFoundError instead of retrying the load.
         */
        init {
            System.loadLibrary( "Rtc")
            System.loadLibrary( "p2p")
            System.loadLibrary( "PPPP_API");
            System.loadLibrary( "PPCS_API")
            System.loadLibrary( "NetCore")
        }
    }

    /**
     * A short JNI symbol name encodes neither parameter nor return types. A type edited here still
     * links, but no longer matches what the native side reads and returns. Parameter names are not
     * part of the link, so they can be renamed freely.
     */
    external fun NMInit( s64Handle: Long): Int
    external fun NMUnInit( s64Handle: Long): Int
    /**
     * The object is typed Any, so the compiler checks nothing about what is handed in. The same
     * holds for every SetCallBack in this class.
     */
    external fun NMSetCallBack( s64Handle: Long, nObject: Any): Int
    /**
     * The length travels separately from the array, and nothing here ties s32Len to byte.size. For
     * example, passing a 100-byte array with s32Len 40 hands native code 40 exactly as given.
     */
    external fun NMReqTap( s64Handle: Long, byte: ByteArray, s32Len :Int, s32Cmd: Int): Int
    external fun NMReqServerJson( s64Handle: Long, byte: ByteArray, s32Len :Int, s32Cmd: Int): Int
    external fun NMReqJson( s64Handle: Long, byte: ByteArray, s32Len :Int): Int
    external fun NMReqDeviceJson( handle: Long, byte: ByteArray, s32Len :Int): Int
    external fun NMReqBin( s64Handle: Long, byte: ByteArray, s32Len :Int): Int
    external fun NMReqDeviceXml( handle: Long, byte: ByteArray, s32Len :Int): Int
    external fun NMSetDeviceInfo( s64Handle: Long, strDeviceId: String): Int
    /**
     * The returned Long is opaque on the Kotlin side. It is stored and passed back unchanged, and
     * this class keeps no record of which handles are open.
     */
    external fun NMOpenHandle(s32Type: Int ): Long
    /**
     * Here the return is a Long, as in most families. SKCloseHandle is the one CloseHandle that
     * returns Int, and each must keep the type its native symbol returns.
     */
    external fun NMCloseHandle( s64Handle: Long): Long
    /**
     * This request takes an address and port directly, next to the handle, rather than relying
     * only on what was set through the handle earlier.
     */
    external fun NMReqOnceTap( s64Handle: Long, strIp: String, s32Port :Int, byte: ByteArray, s32Len :Int, s32Cmd: Int): Int
    external fun NMSetPtz( s64Handle: Long, s32Ch :Int, s32Cmd: Int): Int
    external fun NMSetCmsUserInfo( s64Handle: Long, byte: ByteArray, s32Len :Int): Int
    external fun NMGetSmokeDevGroup( s64Handle: Long): Int
    external fun NMCtrlSmoke( s64Handle: Long, s32DevNo :Int, s32IsOpen :Int): Int
    external fun NMGetNetworkPara( s64Handle: Long): Int
    external fun NMSetNetworkPara( s64Handle: Long, byte: ByteArray, s32Len :Int): Int
    external fun NMGetWifiNetworkPara( s64Handle: Long): Int
    external fun NMSetWifiNetworkPara( s64Handle: Long, byte: ByteArray, s32Len :Int): Int
    /**
     * The misspelled name is part of the native symbol, so correcting it here alone would break
     * the link.
     */
    external fun NMFromatHdd( s64Handle: Long): Int
    external fun NMStartRun( s64Handle: Long): Int
    external fun NMStopRun( s64Handle: Long): Int
    external fun NMLogin( s64Handle: Long): Int
    external fun NMGetCameraPara( s64Handle: Long): Int
    external fun NMSetCameraPara( s64Handle: Long, byte: ByteArray, s32Len :Int): Int
    external fun NMGetCameraVdaPara( s64Handle: Long): Int
    external fun NMSetCameraVdaPara( s64Handle: Long, byte: ByteArray, s32Len :Int): Int
    external fun NMGetDevInfo( s64Handle: Long): Int
    external fun NMSystemShutDown( s64Handle: Long): Int
    external fun NMSetNetInfo( s64Handle: Long, byte: ByteArray, s32Len :Int): Int

    /**
     * This open takes no arguments, whereas NMOpenHandle, TBOpenHandle, VPOpenHandle, SKOpenHandle
     * and NAOpenHandle each take an Int type.
     */
    external fun SSOpenHandle(): Long
    external fun SSCloseHandle( handle: Long): Long
    external fun SSSetCallBack( handle: Long, nObject: Any): Int
    external fun SSStartPlay( handle: Long): Int
    external fun SSStopPlay( handle: Long): Int
    external fun SSProcessCmd( handle: Long, s32Cmd: Int, s32Arg1: Int, fArg: Float): Int
    /**
     * The surface calls pass only the handle, plus width and height in SurfaceChanged. No Surface
     * or view object crosses the boundary here.
     */
    external fun SSOnNdkSurfaceCreatedFishEye( handle: Long): Int
    external fun SSOnNdkSurfaceCreated( handle: Long): Int;
    external fun SSOnNdkSurfaceChanged( handle: Long, s32Width :Int, s32Height :Int): Int;
    external fun SSOnNdkDrawFrame( handle: Long): Int;
    external fun SSIsFirstExpand( handle: Long): Boolean
    external fun SSIsCircle( handle: Long): Boolean

    //AudioPlay
    external fun TBOpenHandle( s32Type: Int): Long
    /**
     * It returns Long like most CloseHandle calls, and this class ignores nothing on the caller's
     * behalf: whatever the native side returns reaches the caller.
     */
    external fun TBCloseHandle( s64Handle: Long): Long
    external fun TBSetCallBack( s64Handle: Long, nObject: Any): Int
    external fun TBStartPlay( s64Handle: Long): Int
    external fun TBStopPlay( s64Handle: Long): Int
    /**
     * Despite the parameter name, this takes raw bytes with a separate length, not a String. The
     * same shape recurs in VDSetNetInfo, VFSetNetInfo and SKSetNetInfo.
     */
    external fun TBSetNetInfo( s64Handle: Long, strDeviceId: ByteArray, s32Len :Int): Int
    external fun TBIsPlay( s64Handle: Long): Boolean
    /**
     * This takes a second Long besides the call's own handle, and both pass through unchanged.
     */
    external fun TBSetNetManage( s64Handle: Long, s64HandleManage: Long): Int
    external fun TBSetSilent( s64Handle: Long, bIsSilent: Boolean): Int
    external fun TBSetFullDuplex( s64Handle: Long, bFullDuplex: Boolean): Int
    external fun TBSetVad( s64Handle: Long, bIsVad: Boolean): Int
    external fun TBSetNsx( s64Handle: Long, bIsNsx: Boolean): Int

    /**
     * Its open takes no arguments, and its calls mirror the VF family almost name for name; VF
     * adds VFIsP2p.
     */
    external fun VDOpenHandle(): Long
    external fun VDCloseHandle( handle: Long): Long
    external fun VDSetCallBack( handle: Long, nObject: Any): Int
    external fun VDStartPlayReal( handle: Long): Int
    external fun VDStopPlayReal( handle: Long): Int
    external fun VDStartRecordVideo( handle: Long, strPath: String): Int
    external fun VDStopRecordVideo( handle: Long): Int
    external fun VDSetNetInfo( handle: Long, strDeviceId: ByteArray, s32Len :Int): Int
    external fun VDShotScreenJpeg( handle: Long, strPath: String): Int
    external fun VDIsPlay( handle: Long): Boolean
    external fun VDIsRecord( handle: Long): Boolean
    external fun VDSetNetManage( handle: Long, s64Manage :Long): Int
    external fun VDSetNetManageAll( handle: Long, s64ManageAll :Long): Int
    external fun VDSetAgc( handle: Long, bIsAgc: Boolean): Int
    external fun VDSetNsx( handle: Long, bIsNsx: Boolean): Int
    external fun VDStartPlayRealMain( handle: Long): Int
    /**
     * The screen is given as a Long, not as a view object. Add and remove take the same kind of
     * value, so the value that is added is the one to pass to VDDelScreen.
     */
    external fun VDAddScreen( handle: Long, pSurfaceView :Long): Int
    external fun VDDelScreen( s64Handle: Long, pSurfaceView :Long): Int
    external fun VDStartAudio( s64Handle: Long): Int
    external fun VDStopAudio( s64Handle: Long): Int

    /**
     * Like NMOpenHandle, this open takes an Int type, unlike VEOpenHandle and VSOpenHandle.
     */
    external fun VPOpenHandle(s32Type: Int ): Long
    external fun VPCloseHandle( handle: Long): Long
    external fun VPSetCallBack( handle: Long, nObject: Any): Int
    external fun VPOnNdkSurfaceCreated( handle: Long): Int;
    external fun VPOnNdkSurfaceChanged( handle: Long, s32Width :Int, s32Height :Int): Int;
    external fun VPOnNdkDrawFrame( handle: Long): Int;
    external fun VPGetHeight( handle: Long):Int
    external fun VPGetWidth( handle: Long):Int
    external fun VPSetNetInfo( handle: Long, byte:ByteArray, s32Len:Int):Int
    external fun VPStartRecordVideo( handle: Long, name:String):Int
    external fun VPStopRecordVideo( handle: Long):Int
    external fun VPStartAudio( handle: Long):Int
    external fun VPStopAudio( handle: Long):Int
    external fun VPStartPlayReal( handle: Long):Int
    external fun VPStopPlayReal( handle: Long):Int
    external fun VPStartPlayRealMain( handle: Long):Int
    external fun VPSetNetManage( handle: Long, s64Manage:Long):Int
    external fun VPSetNetManageAll( handle: Long, s64ManageAll:Long):Int
    external fun VPShotScreen( handle: Long, name:String):Int
    external fun VPShotScreenJpeg( handle: Long, name:String):Int
    /**
     * The casing Bgr differs from VEGetShotScreenBGR and VSGetShotScreenBGR. Each spelling must
     * stay exact, since it forms part of its native symbol. No length is passed with the array;
     * the only size hint given is s32ImageWidth.
     */
    external fun VPGetShotScreenBgr( handle: Long, pBgrData:ByteArray, s32ImageWidth :Int):Int
    external fun VPIsAudio( handle: Long):Boolean
    external fun VPSetAgc( handle: Long, bIsAgc:Boolean):Int
    external fun VPSetNsx( handle: Long, bIsNsx:Boolean):Int
    external fun VPIsPlay( handle: Long):Boolean
    external fun VPIsRecord( handle: Long):Boolean
    external fun VPSetPtz( handle: Long, nCmd:Int):Int
    /**
     * The action and speed are separate Ints, whereas VPSetPtz carries a single command value.
     */
    external fun VPSetPtzEx( handle: Long, nAction:Int, nSpeed:Int):Int
    external fun VPSetSilent( handle: Long, bIsSilent:Boolean):Int

    external fun VPStartPlayback( handle: Long, strPathName:String):Int
    external fun VPStopPlayback( handle: Long):Int
    /**
     * No separate length accompanies s8PlayTime, unlike the byte and s32Len pairs elsewhere, so
     * native code has only the array itself to size it.
     */
    external fun VPReqXmlStartPlayback( handle: Long, s8PlayTime:ByteArray, s32PlayChannel :Int):Int;
    external fun VPReqXmlPausePlayback( handle: Long):Int;
    external fun VPReqXmlStopPlayback( handle: Long, s8Filename:ByteArray, s32PlayChannel :Int):Int;
    external fun VPStartPlayLocalFile( handle: Long, strFile:String):Int
    external fun VPStopPlayLocalFile( handle: Long):Int
    external fun VPStopDownLoadVideoFile( handle: Long):Int

    /**
     * This open takes no arguments. VFAddScreen and VFDelScreen take a Long screen value, the same
     * as the VD pair.
     */
    external fun VFOpenHandle(): Long
    external fun VFCloseHandle( handle: Long): Long
    external fun VFSetCallBack( handle: Long, nObject: Any): Int
    external fun VFStartPlayReal( handle: Long): Int
    external fun VFStopPlayReal( handle: Long): Int
    external fun VFStartRecordVideo( handle: Long, strPath: String): Int
    external fun VFStopRecordVideo( handle: Long): Int
    external fun VFSetNetInfo( handle: Long, strDeviceId: ByteArray, s32Len :Int): Int
    external fun VFShotScreenJpeg( handle: Long, strPath: String): Int
    external fun VFIsPlay( handle: Long): Boolean
    external fun VFIsRecord( handle: Long): Boolean
    external fun VFSetNetManage( handle: Long, s64Manage :Long): Int
    external fun VFSetNetManageAll( handle: Long, s64ManageAll :Long): Int
    external fun VFSetAgc( handle: Long, bIsAgc: Boolean): Int
    external fun VFSetNsx( handle: Long, bIsNsx: Boolean): Int
    external fun VFStartPlayRealMain( handle: Long): Int
    /**
     * It returns Boolean directly, so a failure on the native side cannot be told apart from false
     * here.
     */
    external fun VFIsP2p( handle: Long): Boolean
    external fun VFAddScreen( handle: Long, pSurfaceView :Long): Int
    external fun VFDelScreen( s64Handle: Long, pSurfaceView :Long): Int
    external fun VFStartAudio( s64Handle: Long): Int
    external fun VFStopAudio( s64Handle: Long): Int

    //语音传输
    external fun SKOpenHandle(s32Type: Int ): Long
    /**
     * Unlike every other CloseHandle in this class, this one returns Int, not Long.
     */
    external fun SKCloseHandle( handle: Long): Int
    external fun SKSetNetManage( handle: Long, s64HandleManage: Long): Int
    external fun SKSetNetManageAll( handle: Long, s64HandleManageAll: Long): Int
    external fun SKSetCallBack( handle: Long, nObject: Any): Int
    external fun SKStartPlay( handle: Long): Int
    external fun SKStopPlay( handle: Long): Int
    external fun SKSetNetInfo( handle: Long, strDeviceId: ByteArray, s32Len :Int): Int
    /**
     * The data and its length go over together. As elsewhere, s32Len is not checked against
     * pData.size on this side.
     */
    external fun SKSendDataToQueue( handle: Long, pData : ByteArray, s32Len :Int):Int
    external fun SKIsPlay( s64Handle: Long): Boolean
    external fun SKSetSilent( s64Handle: Long, bIsSilent: Boolean): Int

    /**
     * This is the largest family. VS repeats it name for name except VEIsP2p, so a change to one
     * of these signatures usually has a VS twin to keep in step.
     */
    external fun VEOpenHandle(): Long
    external fun VECloseHandle( handle: Long): Long
    external fun VESetCallBack( handle: Long, nObject: Any): Int
    external fun VEOnNdkSurfaceCreatedFishEye( handle: Long): Int;
    external fun VEOnNdkSurfaceCreated( handle: Long): Int;
    external fun VEOnNdkSurfaceChanged( handle: Long, s32Width :Int, s32Height :Int): Int;
    external fun VEOnNdkDrawFrame( handle: Long): Int;
    external fun VEGetHeight( handle: Long):Int
    external fun VEGetWidth( handle: Long):Int
    external fun VESetNetInfo( handle: Long, byte:ByteArray, s32Len:Int):Int
    external fun VEStartRecordVideo( handle: Long, name:String):Int
    external fun VEStopRecordVideo( handle: Long):Int
    external fun VEStartAudio( handle: Long):Int
    /**
     * This variant adds an Int bit count to VEStartAudio. Both are bound separately and link to
     * different native symbols.
     */
    external fun VEStartAudioEx( handle: Long, s32Bits :Int):Int
    external fun VEStopAudio( handle: Long):Int
    external fun VEStartPlayReal( handle: Long):Int
    external fun VEStopPlayReal( handle: Long):Int
    external fun VEStartPlayRealMain( handle: Long):Int
    external fun VESetNetManage( handle: Long, s64Manage:Long):Int
    external fun VESetNetManageAll( handle: Long, s64ManageAll:Long):Int
    external fun VEShotScreen( handle: Long, name:String):Int
    external fun VEShotScreenJpeg( handle: Long, name:String):Int
    external fun VEGetShotScreenBGR( handle: Long, pBgrData:ByteArray, s32ImageWidth :Int):Int
    /**
     * The BGR and YUV variants take the same arguments: an array, plus the width as the only size
     * hint.
     */
    external fun VEGetShotScreenYUV( handle: Long, pYuvData:ByteArray, s32ImageWidth :Int):Int
    external fun VEIsAudio( handle: Long):Boolean
    external fun VESetAgc( handle: Long, bIsAgc:Boolean):Int
    external fun VESetNsx( handle: Long, bIsNsx:Boolean):Int
    external fun VEIsPlay( handle: Long):Boolean
    external fun VEIsRecord( handle: Long):Boolean
    external fun VESetPtz( handle: Long, nCmd:Int):Int
    external fun VESetPtzEx( handle: Long, nAction:Int, nSpeed:Int):Int
    external fun VEProcessCmd( handle: Long, s32Cmd:Int, s32Arg1:Int, fArg:Float):Int
    /**
     * Despite the s32 prefix, s32Path is a ByteArray, and no separate length is passed with it.
     */
    external fun VEStartReplay( handle: Long, s32Path:ByteArray, s32Time:Int):Int
    external fun VEStopReplay( handle: Long):Int
    external fun VEIsCircle( handle: Long):Boolean
    external fun VEIsPause( handle: Long):Boolean
    external fun VEGetPtzPreset( handle: Long, s32Num:Int):Int
    external fun VESetPtzPreset( handle: Long, s32Num:Int):Int
    external fun VEContinuePlay( handle: Long):Int
    external fun VEPausePlay( handle: Long):Int
    external fun VETransByPoint( s64Handle: Long, fx :Float, fy :Float): Int
    /**
     * x16y16 is an Int and its angle is a Float. Both are forwarded as given, with no conversion
     * on this side.
     */
    external fun VERotateByPoint( s64Handle: Long, x16y16 :Int, x16y16_angle :Float): Int
    external fun VEScaleByFloat( s64Handle: Long, x16y16Factor :Float): Int
    external fun VEIsFirstExpand( s64Handle: Long): Boolean
    external fun VEIsP2p( s64Handle: Long): Boolean
    external fun VESetSilent( s64Handle: Long, bIsSilent: Boolean): Int

    /**
     * The download takes an Int number and a path String. It has no matching open or close of its
     * own beyond VEStopDownLoadVideoFile.
     */
    external fun VEStartDownLoadVideoFile( handle: Long, s32Num:Int, strPathName:String):Int
    external fun VEStopDownLoadVideoFile( handle: Long):Int
    external fun VEStartPlayLocalFile( handle: Long, strFile:String):Int
    external fun VEStopPlayLocalFile( handle: Long):Int
    external fun VESetTimeToPlay( handle: Long,s32Time:Int):Int
    external fun VEStartPlayback( handle: Long, strPathName:String):Int
    external fun VEStopPlayback( handle: Long):Int
    external fun VEReqXmlStartPlayback( handle: Long, s8PlayTime:ByteArray, s32PlayChannel :Int):Int;
    external fun VEReqXmlPausePlayback( handle: Long):Int;
    external fun VEReqXmlStopPlayback( handle: Long, s8Filename:ByteArray, s32PlayChannel :Int):Int;
    /**
     * The cloud download shares its parameter shape with VEStartDownLoadVideoFile but binds to a
     * different native symbol.
     */
    external fun VEStartDownLoadCloudVideoFile( handle: Long, s32Num:Int, strPathName:String):Int
    external fun VESetNormalMode( handle: Long):Int
    external fun VESetFastMode( handle: Long):Int
    external fun VEIsFastMode( handle: Long):Boolean

    /**
     * This family mirrors VE except that there is no VSIsP2p. Its ReqXmlStopPlayback is the one
     * version in this class that accepts a null array.
     */
    external fun VSOpenHandle(): Long
    external fun VSCloseHandle( handle: Long): Long
    external fun VSSetCallBack( handle: Long, nObject: Any): Int
    external fun VSOnNdkSurfaceCreatedFishEye( handle: Long): Int;
    external fun VSOnNdkSurfaceCreated( handle: Long): Int;
    external fun VSOnNdkSurfaceChanged( handle: Long, s32Width :Int, s32Height :Int): Int;
    external fun VSOnNdkDrawFrame( handle: Long): Int;
    external fun VSGetHeight( handle: Long):Int
    external fun VSGetWidth( handle: Long):Int
    external fun VSSetNetInfo( handle: Long, byte:ByteArray, s32Len:Int):Int
    external fun VSStartRecordVideo( handle: Long, name:String):Int
    external fun VSStopRecordVideo( handle: Long):Int
    external fun VSStartAudio( handle: Long):Int
    external fun VSStartAudioEx( handle: Long, s32Bits :Int):Int
    external fun VSStopAudio( handle: Long):Int
    external fun VSStartPlayReal( handle: Long):Int
    external fun VSStopPlayReal( handle: Long):Int
    external fun VSStartPlayRealMain( handle: Long):Int
    external fun VSSetNetManage( handle: Long, s64Manage:Long):Int
    external fun VSSetNetManageAll( handle: Long, s64ManageAll:Long):Int
    external fun VSShotScreen( handle: Long, name:String):Int
    external fun VSShotScreenJpeg( handle: Long, name:String):Int
    external fun VSGetShotScreenBGR( handle: Long, pBgrData:ByteArray, s32ImageWidth :Int):Int
    external fun VSGetShotScreenYUV( handle: Long, pYuvData:ByteArray, s32ImageWidth :Int):Int
    external fun VSIsAudio( handle: Long):Boolean
    external fun VSSetAgc( handle: Long, bIsAgc:Boolean):Int
    external fun VSSetNsx( handle: Long, bIsNsx:Boolean):Int
    external fun VSIsPlay( handle: Long):Boolean
    external fun VSIsRecord( handle: Long):Boolean
    external fun VSSetPtz( handle: Long, nCmd:Int):Int
    external fun VSSetPtzEx( handle: Long, nAction:Int, nSpeed:Int):Int
    external fun VSProcessCmd( handle: Long, s32Cmd:Int, s32Arg1:Int, fArg:Float):Int
    /**
     * Despite the s32 prefix, s32Path is a ByteArray with no separate length, the same as
     * VEStartReplay.
     */
    external fun VSStartReplay( handle: Long, s32Path:ByteArray, s32Time:Int):Int;
    external fun VSStopReplay( handle: Long):Int;
    external fun VSIsCircle( handle: Long):Boolean
    external fun VSIsFirstExpand( s64Handle: Long): Boolean
    external fun VSGetPtzPreset( handle: Long, s32Num:Int):Int
    external fun VSSetPtzPreset( handle: Long, s32Num:Int):Int
    external fun VSContinuePlay( handle: Long):Int
    external fun VSPausePlay( handle: Long):Int
    external fun VSIsPause( s64Handle: Long): Boolean
    external fun VSTransByPoint( s64Handle: Long, fx :Float, fy :Float): Int
    external fun VSRotateByPoint( s64Handle: Long, x16y16 :Int, x16y16_angle :Float): Int
    external fun VSScaleByFloat( s64Handle: Long, x16y16Factor :Float): Int
    external fun VSSetSilent( s64Handle: Long, bIsSilent: Boolean): Int
    external fun VSStartDownLoadVideoFile( handle: Long, s32Num:Int, strPathName:String):Int
    external fun VSStopDownLoadVideoFile( handle: Long):Int
    external fun VSStartPlayLocalFile( handle: Long, strFile:String):Int
    external fun VSStopPlayLocalFile( handle: Long):Int
    external fun VSSetTimeToPlay( handle: Long,s32Time:Int):Int

    external fun VSStartPlayback( handle: Long, strPathName:String):Int
    external fun VSStopPlayback( handle: Long):Int
    external fun VSReqXmlStartPlayback( handle: Long, s8PlayTime:ByteArray, s32PlayChannel :Int):Int;
    external fun VSReqXmlPausePlayback( handle: Long):Int;
    /**
     * s8Filename is the only nullable parameter in this class, so a null passes straight through
     * to native code. VEReqXmlStopPlayback and VPReqXmlStopPlayback do not accept null.
     */
    external fun VSReqXmlStopPlayback( handle: Long, s8Filename:ByteArray?, s32PlayChannel :Int):Int;
    external fun VSStartDownLoadCloudVideoFile( handle: Long, s32Num:Int, strPathName:String):Int
    external fun VSSetNormalMode( handle: Long):Int
    external fun VSSetFastMode( handle: Long):Int
    external fun VSIsFastMode( handle: Long):Boolean

    /**
     * Its open takes no arguments, and the family has no surface or playback calls, only start,
     * stop and data setters.
     */
    external fun ULOpenHandle(): Long
    external fun ULCloseHandle( handle: Long): Long
    external fun ULSetCallBack( handle: Long, nObject: Any): Int
    /**
     * ULStart takes a String name, while the data setters below take bytes with an explicit
     * length.
     */
    external fun ULStart( handle: Long, name:String):Int
    external fun ULStop( handle: Long):Int
    external fun ULSetNetInfo( handle: Long, byte:ByteArray, s32Len:Int):Int
    external fun ULSetTransAlarmVideo( handle: Long, pData:ByteArray, s32Len :Int):Int

    /**
     * Its open takes an Int type. Unlike most families, per-device calls here identify the device
     * by a String id alongside the handle.
     */
    external fun NAOpenHandle( s32Type: Int): Long
    /**
     * The server address is a plain String, and nothing on this side parses or checks its form.
     */
    external fun NASetServer( s64Handle: Long, strAddress: String): Int
    external fun NASetCallBack( s64Handle: Long, nObject: Any): Int
    external fun NAStartRun( s64Handle: Long): Int
    external fun NAStopRun( s64Handle: Long): Int
    external fun NAUnInit( s64Handle: Long): Int
    external fun NACloseHandle( s64Handle: Long): Long
    /**
     * Keep-alive is switched per device id with a Boolean, so one handle can cover several
     * devices.
     */
    external fun NAKeepAlive( s64Handle: Long, stDeviceId: String, bIsKeepAlive: Boolean): Int
    external fun NAAddDev( s64Handle: Long, byte: ByteArray, s32Len :Int): Int
    external fun NADelDev( s64Handle: Long, stDeviceId: String): Int
    external fun NAIsP2pMode( s64Handle: Long, stDeviceId: String): Boolean
    /**
     * Unlike NMReqDeviceXml, this names the target device by id on every request, next to the
     * bytes and their length.
     */
    external fun NAReqDeviceXml( s64Handle: Long, strDeviceId :String, byte: ByteArray, s32Len :Int): Int
    external fun NAReqDeviceXmlLogin( s64Handle: Long, strDeviceId :String, byte: ByteArray, s32Len :Int): Int
    external fun NASetNetInfo( s64Handle: Long, byte: ByteArray, s32Len :Int):Int
    /**
     * Declaration order says nothing about call order. NAInit is declared after NACloseHandle, and
     * nothing in this class enforces any sequence between them.
     */
    external fun NAInit( s64Handle: Long): Int
    /**
     * This returns Boolean per device id, so it cannot report an error separately from false.
     */
    external fun NAIsConnected( s64Handle: Long, stDeviceId: String): Boolean
}
