/*
 * Maps the user type fetched from the backend to an offer result. Both the plan and the offer
 * state are compared as plain strings.
 */
package offer

import usertype.UserTypeRemoteSource

/** Whether the signed-in account may take the introductory offer: only a free-plan account the backend says is eligible. */
class OfferEligibilityChecker(private val userTypeRemoteSource: UserTypeRemoteSource) {

    sealed class Result {
        data object Eligible : Result()
        data object AlreadyUsed : Result()
        data object NetworkError : Result()
        data object NotAvailable : Result()
    }

    suspend fun checkEligibility(): Result = when (val userType = userTypeRemoteSource.fetchUserType()) {
        is UserTypeRemoteSource.Result.Success -> when {
            // This branch is checked first, so a used offer gives AlreadyUsed whatever the plan
            // is. A "pro" account marked "eligible" falls through to NotAvailable.
            userType.userType.introductoryOffer == "used" -> Result.AlreadyUsed
            userType.userType.userType == "starter" && userType.userType.introductoryOffer == "eligible" -> Result.Eligible
            else -> Result.NotAvailable
        }
        UserTypeRemoteSource.Result.NetworkError -> Result.NetworkError
        // Only a network error stays an error; any other failed fetch gives NotAvailable.
        UserTypeRemoteSource.Result.Failed -> Result.NotAvailable
    }
}
