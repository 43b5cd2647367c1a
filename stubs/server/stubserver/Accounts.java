// Part of the backend stand-in (stubs/server): the account endpoints (SMS codes, WeChat binding, registration,
// activation, password reset, profile).
package stubserver;

public class Accounts {

    private final StandInServer server;

    Accounts(StandInServer server) {
        this.server = server;
    }
}
