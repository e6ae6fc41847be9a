/*
 * Supplies the platform target name for the common code, fixed to the string "forge".
 */
package architectury_inject_CatoAPI_common_0d4e624d22474e14b40da279bfe87289_539d0320a8f9c61ae8396d81942e74dd9e3ae20ec482c75d5d4a1c2645a45315CatoAPICommon1201121betadevjar;

public final class PlatformMethods_forge {

    public static String getCurrentTarget() {
        return "forge";
    }
}
