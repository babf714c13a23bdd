/*
 * Maps the client login reply, whose fields are filled from elements of the same name and stay
 * null when absent, and reads its two-factor mode code and setup flag for the login flow. Each
 * should method compares two_factor_mode or restrict_activation_setup with fixed codes and returns
 * false on null. getAuthTokenWithCode builds the random code followed by the user's code.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root (name = "message", strict = false)
public class client_auth_response extends XMLApiResponseMessage
{
	public static final String TwoFactorModeNone = "N";
	public static final String TwoFactorModeEmail = "E";
	public static final String TwoFactorModeSMS = "S";
	public static final String TwoFactorModeSecondPassword = "P";
	public static final String TwoFactorModeActiviateSecondPassword = "A";
	
	public String client_acc_code;
	public String client_acc_name;
	public String client_acc_type;
	public String master_user;
	public String gtsx_acc;
	public String enable_internet_trading;
	public String pwd_expiry_date;
	public String alert_change_pwd;
	public String force_change_pwd;
	public String enable_mobile_trading;
	public String price_entitlement;
	public String last_login_time;
	public String random_code;
	public String two_factor_mode;//N: None, E: Email, S:SMS,P:2nd password,A:Active 2nd passowrd
	public String second_pwd_hints;//2nd password hint
    public String restrict_activation_setup ;//True/False
	
	
    public String getSecond_pwd_hints()
    {
		return second_pwd_hints;
	}


	@Override
	public void validate()
	{
	}
	
	// Sets both password-change flags to "N"; no other field changes.
	public void resetOnPasswordChanged()
	{
		this.alert_change_pwd = "N";
		this.force_change_pwd = "N";
	}
	
	public boolean shouldUseTwoFactorModeActiviateSecondPassword()
	{
		return this.two_factor_mode != null && this.two_factor_mode.equals(TwoFactorModeActiviateSecondPassword);
		
	}
	
	
	// True for the second password, email and SMS modes; activation mode "A" is left out here but
	// included by shouldPromotFor2ndPasswordAuthDialog.
	public boolean shouldPromotFor2ndPasswordAuth()
	{
		if (this.two_factor_mode == null)
		{
			return false;
		}
		
		return this.two_factor_mode.equals(TwoFactorModeSecondPassword) ||
				this.two_factor_mode.equals(TwoFactorModeEmail) ||
				this.two_factor_mode.equals(TwoFactorModeSMS);
	}
	
	public boolean shouldPromotFor2ndPasswordAuthDialog()
	{
		if (this.two_factor_mode == null)
		{
			return false;
		}
		
		return this.two_factor_mode.equals(TwoFactorModeSecondPassword) ||
				this.two_factor_mode.equals(TwoFactorModeEmail) ||
				this.two_factor_mode.equals(TwoFactorModeSMS) ||
				this.two_factor_mode.equals(TwoFactorModeActiviateSecondPassword);
	}
	
	public boolean shouldUseEmailAuthCode()
	{
		return this.two_factor_mode != null && this.two_factor_mode.equals(TwoFactorModeEmail);
	}
	
	public boolean shouldUseSMSAuthCode()
	{
		return this.two_factor_mode != null && this.two_factor_mode.equals(TwoFactorModeSMS);
	}
	
	public boolean shouldUse2ndPasswordAuth()
	{
		return this.two_factor_mode != null && this.two_factor_mode.equals(TwoFactorModeSecondPassword);
	}
	
	// Null inputs count as empty: random code "R1" and code "1234" give "R11234", and a null code
	// gives just "R1".
	public String getAuthTokenWithCode(String code)
	{
		if (code == null) 
			code = "";
		
		String aRandomStr = this.random_code;
		if (aRandomStr == null) 
			aRandomStr = "";
		
	 	String forEncrypyString =  (new StringBuilder(aRandomStr)) 
					                            .append(code)
					                            .toString();
		return forEncrypyString;
	}
	
	// Unlike the instance method, nulls are not replaced: a null randomCode becomes the text
	// "null" through String.valueOf, and a null code is appended as "null".
	public static String getAuthTokenWithCode(String code, String randomCode)
	{
	 	String forEncrypyString =  (new StringBuilder(String.valueOf(randomCode)))
					                            .append(code)
					                            .toString();
		return forEncrypyString;
	}
	
	// True for modes "A" and "P" only; email, SMS, none and null give false.
	public boolean should2ndPasswordUpdateSupported()
	{
		boolean result = false;
		try
		{
			if (this.two_factor_mode != null && (this.two_factor_mode.equals(TwoFactorModeActiviateSecondPassword) ||
					this.two_factor_mode.equals(TwoFactorModeSecondPassword)))
			{
				result =  true;
			}
			else
			{
				result = false;
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return result;
	}
	
	public boolean shouldPromptForSetup2ndPassword()
	{
		boolean result = false;
		// Only the exact, case-sensitive text "True" sets the restriction.
		boolean restrictSetupFlag = this.restrict_activation_setup != null && this.restrict_activation_setup.equals("True");
		if (this.two_factor_mode != null)
		{
			// Only activation mode "A" can prompt, and only when setup is not restricted; any
			// other mode, or null, gives false.
			if(this.two_factor_mode.equals(TwoFactorModeActiviateSecondPassword))
			{
				result =  !restrictSetupFlag;
			}
		}
		else
		{
			result = false;
		}

		return result;
	}
	
	public boolean shouldForceToSetupSetup2ndPassword()
	{
		// Reads the same flag as shouldPromptForSetup2ndPassword, so with mode "A" exactly one of
		// the two returns true.
		return "True".equals(this.restrict_activation_setup);
	}
}
