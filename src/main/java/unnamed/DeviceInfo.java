/*
 * Immutable value holder for device traits: CPU architecture and core count, model and
 * manufacturer strings, RAM and disk sizes, a simulator flag and a state code. equals, hashCode
 * and toString cover all nine fields, so two instances with identical values are interchangeable
 * as map keys.
 */
package unnamed;

public final class DeviceInfo extends DeviceBase {
    public final int architecture;
    public final int cores;
    public final String manufacturer;
    public final String model;
    public final String modelClass;
    public final long ram;
    public final long diskSpace;
    public final boolean simulator;
    public final int state;

    public DeviceInfo(int architecture,
               String model,
               int cores,
               long ram,
               long diskSpace,
               boolean simulator,
               int state,
               String manufacturer,
               String modelClass) {
        this.architecture = architecture;
        this.model = model;
        this.cores = cores;
        this.ram = ram;
        this.diskSpace = diskSpace;
        this.simulator = simulator;
        this.state = state;
        this.manufacturer = manufacturer;
        this.modelClass = modelClass;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof DeviceBase) {
            DeviceInfo other = (DeviceInfo) o;
            // The three string fields are compared with equals and hashed, so model, manufacturer
            // and modelClass must be non-null. The constructor does not check this.
            return (architecture == other.architecture
                    && model.equals(other.model)
                    && cores == other.cores
                    && ram == other.ram
                    && diskSpace == other.diskSpace
                    && simulator == other.simulator
                    && state == other.state
                    && manufacturer.equals(other.manufacturer)
                    && modelClass.equals(other.modelClass));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in the next field, in the same field order
        // that equals uses.
        int h = 1;
        h *= 1000003;
        h ^= architecture;
        h *= 1000003;
        h ^= model.hashCode();
        h *= 1000003;
        h ^= cores;
        h *= 1000003;
        // The long is folded by XORing its high and low 32 bits, the same result as Long.hashCode.
        h ^= (int) ((ram >>> 32) ^ ram);
        h *= 1000003;
        h ^= (int) ((diskSpace >>> 32) ^ diskSpace);
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        h ^= simulator ? 1231 : 1237;
        h *= 1000003;
        h ^= state;
        h *= 1000003;
        h ^= manufacturer.hashCode();
        h *= 1000003;
        h ^= modelClass.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // The output is labelled "Device{" and uses "arch" as the key for architecture.
        StringBuilder sb = new StringBuilder("Device{");
        sb.append("arch=").append(architecture).append(", ");
        sb.append("model=").append(model).append(", ");
        sb.append("cores=").append(cores).append(", ");
        sb.append("ram=").append(ram).append(", ");
        sb.append("diskSpace=").append(diskSpace).append(", ");
        sb.append("simulator=").append(simulator).append(", ");
        sb.append("state=").append(state).append(", ");
        sb.append("manufacturer=").append(manufacturer).append(", ");
        sb.append("modelClass=").append(modelClass);
        sb.append("}");
        return sb.toString();
    }
}
