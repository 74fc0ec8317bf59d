/*
 * Stand-in for the vendor's libRtc, libp2p, libPPPP_API and libPPCS_API, not served: com.seldeto.api.NetCore
 * loads them before libNetCore, and the stand-in libNetCore (netcore.c) needs nothing from them, so each is
 * built from this empty unit only so that System.loadLibrary succeeds.
 */
