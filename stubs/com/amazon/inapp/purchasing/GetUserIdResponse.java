/*
 * Stand-in for the Amazon in-app purchasing SDK (v1), which can't be had here. See PurchasingManager:
 * every request is answered FAILED, so nothing is ever bought.
 */
package com.amazon.inapp.purchasing;

public final class GetUserIdResponse {
    public enum GetUserIdRequestStatus { SUCCESSFUL, FAILED }

    private final String requestId;
    private final GetUserIdRequestStatus status;
    private final String userId;

    public GetUserIdResponse(String requestId, GetUserIdRequestStatus status, String userId) {
        this.requestId = requestId;
        this.status = status;
        this.userId = userId;
    }

    public String getRequestId() { return requestId; }
    public GetUserIdRequestStatus getUserIdRequestStatus() { return status; }
    public String getUserId() { return userId; }

    @Override
    public String toString() {
        return "GetUserIdResponse(" + requestId + ", " + status + ", " + userId + ")";
    }
}
